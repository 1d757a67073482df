package com.allevio.android.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;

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

	/**
	 * With the system property "rennetra.server" set (e.g. "http://127.0.0.1:8089"), returns url
	 * with its scheme, host and port replaced by that base, path and query kept; unset, url as is.
	 */
	public static String serverUrl(String url) {
		String base = System.getProperty("rennetra.server");
		if (base == null || base.isEmpty() || url == null)
			return url;
		return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*",
				Matcher.quoteReplacement(base.replaceAll("/+$", "")));
	}
}
