/*
 * Runs a blocking TCP listener on a background thread that serves one client at a time. It reads
 * until the client closes its side, logs the message and each character code, replies "message
 * received!", and closes the connection. init must run first, because startServer casts the stored
 * activity to AppActivity to log the host address.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

public class TCPServerSimulator {
	
	private static final int defaultPort = 9001;

	private static String TAG = "TCPServerSimulator";
	private static Thread sThread = null;
	private static Activity sActivity = null;
	private static ServerSocket sSocket = null;
	
    public static void init(Activity activity)
    {
    	sActivity = activity;
    	startServer(defaultPort);
    }
    
	public static void startServer(int port) 
	{
		String ip = ((AppActivity) sActivity).getHostIpAddress();
		Log.d(TAG, "START TCP SERVER " + ip + ":" + port);
		sThread = new Thread(new Runnable() 
		{
			public void run() 
			{
				try 
				{
					Log.d(TAG, "TCP server run, port=" + port);
					Boolean endFlag = false;
					
					sSocket = new ServerSocket(port);
					while (!endFlag) 
					{
						Socket s = sSocket.accept();
						BufferedReader input = new BufferedReader(new InputStreamReader(s.getInputStream()));
						PrintWriter output = new PrintWriter(s.getOutputStream(), true);
						char[] buffer = new char[8192];
						
						int count = 0;
						int total = 0;
						// Reads until end of stream. Once 8192 chars are buffered, the requested
						// length is 0, so read returns 0 and the loop stops, which cuts off longer
						// messages.
						do
						{
							count = input.read(buffer, total, buffer.length - total);
							if (count > -1)
								total += count;
						}
						while (count > 0);
						
						String message = new String(buffer, 0, total);
						Log.d(TAG, "message from Client:" + total);
						for (int i = 0; i < total; i ++)
						{
							Log.d(TAG, "" + (int) buffer[i]);
						}

						output.println("message received!");

						// Only an exact "shutDown" ends the loop, after the reply is sent, and
						// then the server socket is closed.
						if ("shutDown".equals(message)) 
						{
							endFlag = true;
						}

						s.close();
					}
					sSocket.close();
				}
				catch (UnknownHostException e) 
				{
					e.printStackTrace();
					Log.e(TAG, e.getMessage());
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
					Log.e(TAG, e.getMessage());
				}
			}
		});
		sThread.start();
	}
}
