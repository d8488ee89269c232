/*
 * A single static helper that sends one GET request to the server host held in Utility.ip.
 */
package com.example.services;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetService {
    public static String DoGetByNet(String urlpage,String para) throws Exception {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("para", para));

        String param = URLEncodedUtils.format(params, "UTF-8");


        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpRequest = new HttpGet("http://"+Utility.ip+"/englishweb/"+urlpage+".ashx?" + param);
        
        HttpResponse httpResponse = httpclient.execute(httpRequest);

        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            return EntityUtils.toString(httpResponse.getEntity());
        }

        return null;
    }
   
}
