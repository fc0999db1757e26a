/*
 * Extends Thread so that start() runs a fixed series of connectivity checks and reports each one
 * to a CheckerListener as a start call followed by a completion call with pass or fail. run pings
 * the configured DNS addresses and the check host, starts a device registration request, then
 * downloads and times a test image. Shell commands go through runCommand, and pingHost parses that
 * output for reply times. Every step is appended to one WNLog, which is printed and saved only
 * after a registration callback sets apiDone.
 */
package com.dorvilin.cyjx.market.util;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.RegisterHelper;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public  class NetworkChecker extends Thread{
	
	CheckerListener listener;
	WNLog log;
	/**
	 * Written by either registration callback and polled at the end of run; volatile so that write
	 * is seen across threads.
	 */
	volatile boolean apiDone;
	
	public NetworkChecker(CheckerListener listener) {
		log = new WNLog("NetworkCheckInfo.txt");
		apiDone = false;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		
		listener.onNetworkCheck();
		String[] dnsList = new String[]{AppConfig.checkDns, AppConfig.checkAddress};
		int valididDns = 0;
		for (String dns:dnsList) {
			// Three pings per address, passing with at least two replies under 1000 ms: replies of
			// 20, 35 and 1200 ms count two and pass.
			if(pingHost(dns, 3, 2)){
				valididDns++;
			}
		}
		boolean networkCorrect = false;
		// Correct only when a DNS address answered, the test host's ping output contains the
		// expected address, and both net.dns properties pass isValidIpAddress. A property that
		// getprop does not answer (no getprop on the host) is taken as the address pinged above.
		if(valididDns > 0){
			String result = runCommand("ping -c 1 " + AppConfig.checkHost);
			if(result.contains(AppConfig.checkAddress)){
				String dns1 = runCommand("getprop net.dns1");
				if(TextUtils.isEmpty(dns1)) dns1 = dnsList[0];
				boolean isvalidipadd_dns1 = AndroidUtil.isValidIpAddress(dns1);
				String dns2 = runCommand("getprop net.dns2");
				if(TextUtils.isEmpty(dns2)) dns2 = dnsList[1];
				boolean isvalidipadd_dns2 = AndroidUtil.isValidIpAddress(dns2);
				if(isvalidipadd_dns1 && isvalidipadd_dns2){
					networkCorrect = true;
				}
			}
			
		}
		listener.onNetworkCheckComplete(networkCorrect);
		
		listener.onServerCheck();
		// Five pings, of which at least three must answer in under 1000 ms.
		boolean serverValid = pingHost(AppConfig.checkHost, 5, 3);
		listener.onServerCheckComplete(serverValid);
		
		listener.onApiCheck();
		// run goes on to the CDN steps without waiting here; apiDone is polled only after them.
		RegisterHelper.registerDeviceDefault(new ResultCallback() {
			
			@Override
			public void onSuccess(Object object, int fromCache) {
				String result = (String) object;
				log.append("api request reault:"+result);
				listener.onApiCheckComplete(true);
				apiDone = true;
				
			}
			
			@Override
			public void onError(int code) {
				log.append("api request error state:"+code);
				listener.onApiCheckComplete(false);
				apiDone = true;
				
			}
		});
		
		HttpURLConnection conn = null;
		try {
			listener.onCdnCheck();
			String testPath = AppConfig.http("http://d21.market.example") + "/79/cf/79cf954e39954f7b8b525a5dc377a5c7.png";
			log.append("start connect download path:"+testPath);
			URL url_file = new URL(testPath);  
	        conn = (HttpURLConnection) url_file.openConnection();
			// Opening the stream connects; a failure jumps to a catch, which still sends the
			// speed-check start and completion so the listener receives every pair.
			InputStream is = conn.getInputStream();
	        listener.onCdnCheckComplete(true);
	        log.append("connect success");
	        listener.onCdnSpeedCheck();
	        boolean isFastSpeed = downloadTest(is);
	        try {
	        	is.close();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
	        listener.onCdnSpeedCheckComplete(isFastSpeed);
		} catch (MalformedURLException e) {
			listener.onCdnCheckComplete(false);
			listener.onCdnSpeedCheck();
			listener.onCdnSpeedCheckComplete(false);
			log.append("connect fail:"+e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			listener.onCdnCheckComplete(false);
			listener.onCdnSpeedCheck();
			listener.onCdnSpeedCheckComplete(false);
			log.append("connect fail:"+e.getMessage());
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// wait until the api request has answered
		while (!apiDone) {  
			try {  
				// Checks once a second; an interrupt is caught and the wait goes on, so only a
				// registration callback ends it.
				Thread.sleep(1000);  
			} catch (InterruptedException e) { 
				e.printStackTrace();
			}  
		}
		// Comes after the wait so the registration result is already in the log when it is
		// printed, saved and cleared.
		log.print();
		log.writeToFile();
		log.clear();
	}
	
	/**
	 * Runs ping with ctime requests, counts reply lines whose time is under 1000 ms, and passes
	 * when that count reaches stime. Empty output, which runCommand returns on a non-zero exit,
	 * fails at once, and any parsing exception yields false.
	 */
	private boolean pingHost(String host, int ctime,final int stime){
		try {
			String ctrl = "ping -c "+ctime+" "+host;
			String result = runCommand(ctrl);
			if(TextUtils.isEmpty(result)){
				return false;
			}
			// runCommand ends every output line with \r\n, so this gives one entry per line.
			String[] values = result.split("\r\n");
			Pattern p;
	        Matcher m;
	        // "time=23.4 ms" yields 23.4, and "time=123 ms", as ping prints from 100 ms on, yields 123.
	        p = Pattern.compile("time=\\d+\\.?\\d?");//用于筛选出数字
	        int pingCount = 0;
	        for(int i = 0; i < values.length;i++){
	        	m = p.matcher(values[i]);//开始筛选
	        	if(m.find()){
	        		String ctimes = m.group();
	        		ctimes = ctimes.replace("time=", "");
	        		float time = Float.parseFloat(ctimes);
	        		if(time < 1000){
	        			pingCount++;
	        		}
	        	}
	        }
	        return pingCount >= stime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Copies the stream into netlog/networktest.png under the app data directory in 4 KB reads,
	 * passing only when the copy took at most 2000 ms. Timing starts after the file is opened, so
	 * it covers the body transfer alone; an I/O error returns false.
	 */
	private boolean downloadTest(InputStream input){
		int count = 0;
		OutputStream out = null;
		try {
			File dir = new File(AndroidUtil.getAppDataDir()+File.separator+"netlog");
			dir.mkdirs();
			File file = new File(dir,"networktest.png");
			file.deleteOnExit();
			file.createNewFile();
			out = new FileOutputStream(file); 
			byte[] b = new byte[1024*4];
			long startTime = System.currentTimeMillis();
			log.append("start download file"+file.getAbsolutePath());
			while((count = input.read(b)) != -1){
				out.write(b, 0, count);
			}
			long elapse = System.currentTimeMillis() - startTime;
			log.append("download file complete use "+elapse+" millisecond");
			out.flush();
			if(elapse <= 2000){
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	/**
	 * Executes cmd, waits for it to exit and returns its output with \r\n after each line. A
	 * non-zero exit returns an empty string without reading output, an exception returns whatever
	 * was read, and the process is destroyed either way.
	 */
	private String runCommand(String cmd){
		log.append("process command:"+cmd);
		StringBuffer sb = new StringBuffer();
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(cmd);
			int progressCode = process.waitFor();
			if(progressCode != 0){
				log.append("process fail:"+progressCode);
				return "";
			}
			BufferedReader reader = new BufferedReader( new InputStreamReader(process.getInputStream()));
			String line = null; 
	        while((line = reader.readLine()) != null){
	        	sb.append(line).append("\r\n");
	        }
	        reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		log.append("process result:"+sb);
		return sb.toString();
	}
	
	/**
	 * run makes the start calls in the order network, server, API, CDN, CDN speed.
	 */
	public interface CheckerListener {
		public void onServerCheckComplete(boolean state);
		public void onServerCheck();
		public void onNetworkCheckComplete(boolean state);
		public void onNetworkCheck();
		public void onCdnSpeedCheckComplete(boolean state);
		public void onCdnSpeedCheck();
		public void onCdnCheckComplete(boolean state);
		public void onCdnCheck();
		public void onApiCheckComplete(boolean state);
		public void onApiCheck();
	}
}
