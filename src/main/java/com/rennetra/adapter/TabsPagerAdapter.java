/*
 * Supplies a pager with two fixed pages, the terms of use at index 0 and the privacy policy at
 * index 1, each created new when requested and titled from the array passed in.
 */
package com.rennetra.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rennetra.fragment.PrivacyPolicy;
import com.rennetra.fragment.TermsOfUse;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
	
	CharSequence[] tabs;
	
	public TabsPagerAdapter(int noOfTabs, CharSequence[] titles, FragmentManager fm) {
		super(fm);
		tabs=titles;
	}

	@Override
	public Fragment getItem(int index) {
		switch (index) {
		case 0 : return new TermsOfUse();
		case 1 : return new PrivacyPolicy();
		default: return null;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles needs at least two entries, since getCount is fixed at 2.
		return tabs[position];
	}

	@Override
	public int getCount() {
		return 2;
	}
}
