/*
 * Produces daily order numbers made of the yyyyMMdd date followed by a counter that starts above
 * 1000000. The last date and counter are saved to the order_log.txt classpath resource, so a
 * restart on the same day continues the sequence. createOrderNo holds a static lock for the whole
 * call, loads the counter from the file when no date is cached, then increments it and writes it
 * back on each call. Any exception is printed, clears the cached date and yields an empty string.
 */
package com.evlavik.model.db;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

public class OrderGrenerator
{

	private static final int INIT_NUM = 1000000;
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
	private static int num = INIT_NUM;
	private static String date = null;
	private static ReentrantLock reentrantLock = new ReentrantLock();

	public static String createOrderNo()
	{
		String order = "";
		reentrantLock.lock();
		try
		{
			// A null date means the counter must be reloaded: on first use, after an error, after
			// the day changes, or after 100 numbers. Example: if the file holds today's date and
			// 1000005, num becomes 1000005 and this call issues 1000006; if the file holds another
			// date, num stays at 1000000.
			if (date == null)
			{
				date = simpleDateFormat.format(new Date());
				num = INIT_NUM;
				String orderNo = readOrderFromFile();
				if (orderNo != null && orderNo.trim().length() > 5)
				{
					String[] fileOrder = orderNo.split(",");
					String fileDate = fileOrder[0];
					String fileNum = fileOrder[1].trim();
					if (date.equals(fileDate))
					{
						num = Integer.parseInt(fileNum);
					}
				}
			}
				
			String dateFormat = simpleDateFormat.format(new Date());
			if (date.equals(dateFormat))
			{
				num++;
				order += dateFormat + num;
				writeToFile(date + "," + num);
				// Clearing date here makes the next call re-read the file, which by then holds
				// INIT_NUM+100, so numbering continues instead of restarting.
				if (num == INIT_NUM+100)
				{
					date = null;
				}
			}
			else
			{
				// the day has changed: reset and generate again for the new date
				date = null;
				// The recursive call locks the same ReentrantLock again from the same thread,
				// which reentrancy allows; with date null it reloads the file, finds an older date
				// and starts the new day at INIT_NUM+1.
				order = createOrderNo();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			date = null;
		}
		finally
		{
			reentrantLock.unlock();
		}
		return order;
	}

	public static void writeToFile(String data)
	{

		URL url = OrderGrenerator.class.getResource("/order_log.txt");
		// substring(1) drops the leading slash of the URL path only before a Windows drive letter;
		// percent-escaped characters such as spaces are not decoded.
		String path = url.getPath().matches("/[A-Za-z]:.*") ? url.getPath().substring(1) : url.getPath();
		File file = new File(path);
		RandomAccessFile randomAccessFile;
		try
		{
			// Mode "rw" creates the file if it is absent and writes from offset 0 without
			// truncating; every record is the same length while num has seven digits, so each one
			// fully covers the previous record.
			randomAccessFile = new RandomAccessFile(file, "rw");
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
			throw new RuntimeException("订单编号文件不存在...");
		}
		FileChannel fileChannel = randomAccessFile.getChannel();
		ByteBuffer buffer = ByteBuffer.allocate(data.getBytes().length);
		buffer.put(data.getBytes());
		buffer.flip();
		try
		{
			while (buffer.hasRemaining())
			{
				fileChannel.write(buffer);
			}
			buffer.clear();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				fileChannel.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				randomAccessFile.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	private static String readOrderFromFile()
	{

		StringBuilder order = new StringBuilder();
		URL url = OrderGrenerator.class.getResource("/order_log.txt");
		String path = url.getPath().matches("/[A-Za-z]:.*") ? url.getPath().substring(1) : url.getPath();
		System.out.println(path);
		File file = new File(path);
		RandomAccessFile randomAccessFile;
		try
		{
			randomAccessFile = new RandomAccessFile(file, "r");
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
			throw new RuntimeException("订单编号文件不存在...");
		}

		FileChannel fileChannel = randomAccessFile.getChannel();
		// Reads in 56-byte chunks and casts each byte to a char, so the file must hold single-byte
		// characters only.
		ByteBuffer buffer = ByteBuffer.allocate(56);
		try
		{

			int len = fileChannel.read(buffer);
			while (len != -1)
			{
				buffer.flip();
				while (buffer.hasRemaining())
				{
					order.append((char) buffer.get());
				}
				buffer.clear();
				len = fileChannel.read(buffer);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				fileChannel.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				randomAccessFile.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return order.toString();
	}

}
