/*
 * Fetches data over HTTP with HttpURLConnection in two ways. download reads a text response into
 * one string. downlaodFile saves a response body through FileUtil, unless the target file already
 * exists, and gets its stream from getInputStearmFormUrl. Both download and getInputStearmFormUrl
 * overwrite the shared url field on every call.
 */
package com.tencent.liteav.demo;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *    封装下载方法
 *    1：下载TXT文件
 *    2：下载文件
 */
public class HttpDownloader {
    private URL url=null;
    private final String TAG="TAG";

    /**
     * 下载TXT文件
     */
    public String download(String urlStr){
        StringBuffer sb=new StringBuffer();
        String line=null;
        BufferedReader buffer=null;
        try{
            url=new URL(urlStr);
            HttpURLConnection urlConn=(HttpURLConnection)url.openConnection();
            buffer=new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            // readLine strips line breaks and none are added back, so a body of "a\nb" is returned
            // as "ab".
            while((line=buffer.readLine())!=null){
                sb.append(line);
            }

        }catch (IOException e){
            e.printStackTrace();
            // Any I/O failure, including a malformed URL, returns null instead of a string, and
            // the finally block still closes the reader.
            return null;
        }
        finally {

            try {
                if(buffer!=null){
                    buffer.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        Log.e(TAG,"下载txt文件");
        Log.e(TAG,sb.toString());
        return sb.toString();
    }

    /**
     * 下载文件
     * @param savePath 存储文件的文件夹
     * @param fileNamelrc 文件名字
     */
    public int downlaodFile(String urllrc,String savePath,String fileNamelrc){
        InputStream input=null;
        int reString=-1;
        try{
            FileUtil fileUtil=new FileUtil();
            Log.e("VSDLNLSDV","==="+"1"+"==="+savePath + fileNamelrc);
            // The folder and file name are joined exactly as given, with no separator added. If
            // that path exists, the method returns 1 without any network access.
            if(fileUtil.isFileExist(savePath + fileNamelrc)){
                Log.e("VSDLNLSDV","==="+"2"+"===");
                return 1;
            }else{
                Log.e("VSDLNLSDV","==="+"3"+"===");
                input=getInputStearmFormUrl(urllrc);
                File resultFile=fileUtil.write2SDFromInput(savePath,fileNamelrc,input);
                Log.e("VSDLNLSDV","==="+"4"+"==="+resultFile);
                // Result codes: 1 if the file already exists, 0 once it is written, and -1 if the
                // write yields no file or an IOException is thrown.
                if(resultFile!=null){
                    reString=0;
                }else{
                    reString=-1;
                    return  reString;
                }
            }
        }catch (IOException e){
            Log.e("VSDLNLSDV","==="+"5"+"==="+e);
            e.printStackTrace();
            return reString;
        }finally {
            try{
                if(input!=null){
                    input.close();
                }
            }catch (IOException e2){
                Log.e("VSDLNLSDV","==="+"6"+"==="+e2);
                e2.printStackTrace();
            }
        }
        Log.e("VSDLNLSDV","==="+"7"+"===");
        return reString;
    }

    /**
     * 读取流文件
     */
    public InputStream getInputStearmFormUrl(String urllrc) throws IOException{
        // The caller owns the returned stream and must close it; downlaodFile does this in its
        // finally block.
        url=new URL(urllrc);
        HttpURLConnection urlConn=(HttpURLConnection)url.openConnection();
        InputStream input=urlConn.getInputStream();
        return input;
    }
}
