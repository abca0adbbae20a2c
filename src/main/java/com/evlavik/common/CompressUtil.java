/*
 * Gzip-compresses and decompresses whole byte arrays in memory. The compressed bytes are read only
 * after the gzip stream is closed, because closing finishes the deflate data and writes the gzip
 * trailer.
 */
package com.evlavik.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩与解压
 */
public class CompressUtil {

	public static byte[] compressByGzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		gzip.close();
		return out.toByteArray();
	}

	/** 解压，charset 为报文的编码 */
	public static byte[] uncompressByGzip(byte[] data, String charset) throws IOException {
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		// Reads in 1024-byte chunks until read returns -1. Input that is not gzip fails with an
		// IOException when the stream is created.
		while ((n = gzip.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		gzip.close();
		return out.toByteArray();
	}
}
