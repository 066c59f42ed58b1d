// Stand-in for Volley's com.android.volley.toolbox.DiskBasedCache: one file per cache key
// (named by the key's hash) holding the entry's times, headers and body.
package com.android.volley.toolbox;

import com.android.volley.Cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley's cache names files by the same two half-key hashes but without the _length suffix, keeps
 * an in-memory index and prunes to a size cap (5 MB by default); this one has no index or cap, so
 * files are removed just on a read or write error or by clear().
 */
public class DiskBasedCache implements Cache {
	private final File mRootDirectory;

	public DiskBasedCache(File rootDirectory) {
		mRootDirectory = rootDirectory;
	}

	private File fileFor(String key) {
		int half = key.length() / 2;
		String name = Integer.toHexString(key.substring(0, half).hashCode())
				+ Integer.toHexString(key.substring(half).hashCode()) + "_" + key.length();
		return new File(mRootDirectory, name);
	}

	@Override
	public synchronized Entry get(String key) {
		File file = fileFor(key);
		if (!file.exists()) {
			return null;
		}
		DataInputStream in = null;
		try {
			in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			if (!key.equals(in.readUTF())) {
				return null;
			}
			Entry entry = new Entry();
			String etag = in.readUTF();
			entry.etag = etag.isEmpty() ? null : etag;
			entry.serverDate = in.readLong();
			entry.ttl = in.readLong();
			entry.softTtl = in.readLong();
			int headerCount = in.readInt();
			Map<String, String> headers = new HashMap<String, String>();
			for (int i = 0; i < headerCount; i++) {
				headers.put(in.readUTF(), in.readUTF());
			}
			entry.responseHeaders = headers;
			entry.data = new byte[in.readInt()];
			in.readFully(entry.data);
			return entry;
		} catch (IOException e) {
			file.delete();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	@Override
	public synchronized void put(String key, Entry entry) {
		if (!mRootDirectory.exists() && !mRootDirectory.mkdirs()) {
			return;
		}
		File file = fileFor(key);
		DataOutputStream out = null;
		try {
			out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
			out.writeUTF(key);
			out.writeUTF(entry.etag == null ? "" : entry.etag);
			out.writeLong(entry.serverDate);
			out.writeLong(entry.ttl);
			out.writeLong(entry.softTtl);
			int count = 0;
			for (Map.Entry<String, String> h : entry.responseHeaders.entrySet()) {
				if (h.getKey() != null && h.getValue() != null) {
					count++;
				}
			}
			out.writeInt(count);
			for (Map.Entry<String, String> h : entry.responseHeaders.entrySet()) {
				if (h.getKey() != null && h.getValue() != null) {
					out.writeUTF(h.getKey());
					out.writeUTF(h.getValue());
				}
			}
			out.writeInt(entry.data.length);
			out.write(entry.data);
		} catch (IOException e) {
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	@Override
	public synchronized void clear() {
		File[] files = mRootDirectory.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
