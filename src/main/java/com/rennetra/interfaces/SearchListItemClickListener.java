/*
 * Click callbacks that report the list position of a chosen speciality or provider.
 */
package com.rennetra.interfaces;

public interface SearchListItemClickListener {

    void onSpecialitySelected(int position);
    void onProviderSelected(int position);
}
