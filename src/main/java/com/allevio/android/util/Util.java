package com.allevio.android.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Util {

	/**
	 * Each line ending is replaced by the platform separator, and one is added after the last line
	 * too. An IOException returns the text read so far.
	 */
	public final String getStringFromInputstream(InputStream is) 
    { 
		StringBuffer sb=new StringBuffer(); 
        try{ 
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));   
            String line = null; 
            String endOfLine = System.getProperty("line.separator"); 
            while ((line = reader.readLine()) != null) { 
                sb.append(line + endOfLine); 
            }         
            reader.close();    
        }   
        
        catch (IOException e){ 
            e.printStackTrace(); 
        }
        return sb.toString(); 
    }
}
