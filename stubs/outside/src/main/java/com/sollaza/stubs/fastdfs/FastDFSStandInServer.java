// Stand-in for a FastDFS tracker and storage server (outside server that cannot be had here): one loopback port
// answers the tracker's store, fetch and update queries with its own address, and the storage's upload, set-metadata,
// download and delete commands, keeping the files' bytes in memory.
// Start: java -cp stubs-outside.jar com.sollaza.stubs.fastdfs.FastDFSStandInServer [port]
package com.sollaza.stubs.fastdfs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FastDFSStandInServer implements AutoCloseable {

	private static final byte CMD_RESP = 100;
	private static final byte CMD_QUIT = 82;
	private static final byte CMD_ACTIVE_TEST = 111;
	private static final byte QUERY_STORE_WITHOUT_GROUP = 101;
	private static final byte QUERY_FETCH_ONE = 102;
	private static final byte QUERY_UPDATE = 103;
	private static final byte QUERY_STORE_WITH_GROUP = 104;
	private static final byte UPLOAD_FILE = 11;
	private static final byte DELETE_FILE = 12;
	private static final byte SET_METADATA = 13;
	private static final byte DOWNLOAD_FILE = 14;
	private static final byte ENOENT = 2;
	private static final byte EINVAL = 22;
	private static final int GROUP_LEN = 16;
	private static final int IP_LEN = 15;
	private static final String DEFAULT_GROUP = "group1";

	private final ServerSocket server;
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	public FastDFSStandInServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::accept, "fastdfs-standin");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread worker = new Thread(() -> serve(socket), "fastdfs-standin-conn");
				worker.setDaemon(true);
				worker.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				long length = in.readLong();
				byte cmd = in.readByte();
				in.readByte();
				if (cmd == CMD_QUIT) {
					return;
				}
				byte[] body = new byte[(int) length];
				in.readFully(body);
				handle(cmd, body, out);
				out.flush();
			}
		} catch (EOFException e) {
			// 客户端关闭连接
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String text(byte[] body, int from, int to) {
		return new String(body, from, to - from, StandardCharsets.UTF_8).trim();
	}

	private static byte[] fixed(String value, int size) {
		return Arrays.copyOf(value.getBytes(StandardCharsets.UTF_8), size);
	}

	private static void reply(OutputStream out, byte status, byte[]... parts) throws IOException {
		int length = 0;
		for (byte[] part : parts) {
			length += part.length;
		}
		out.write(ByteBuffer.allocate(10).putLong(length).put(CMD_RESP).put(status).array());
		for (byte[] part : parts) {
			out.write(part);
		}
	}

	private void handle(byte cmd, byte[] body, OutputStream out) throws IOException {
		byte[] address = ByteBuffer.allocate(IP_LEN + 8).put(fixed(server.getInetAddress().getHostAddress(), IP_LEN))
				.putLong(getPort()).array();
		switch (cmd) {
		case QUERY_STORE_WITHOUT_GROUP:
		case QUERY_STORE_WITH_GROUP:
			String group = body.length >= GROUP_LEN ? text(body, 0, GROUP_LEN) : DEFAULT_GROUP;
			// This always names this one loopback socket as the storage server, unlike a FastDFS
			// tracker, which hands out the address of a registered storage server; the trailing
			// zero byte is the store-path index.
			reply(out, (byte) 0, fixed(group.isEmpty() ? DEFAULT_GROUP : group, GROUP_LEN), address, new byte[1]);
			break;
		case QUERY_FETCH_ONE:
		case QUERY_UPDATE:
			reply(out, (byte) 0, Arrays.copyOf(body, GROUP_LEN), address);
			break;
		case UPLOAD_FILE: {
			long size = ByteBuffer.wrap(body, 1, 8).getLong();
			String ext = text(body, 9, 15);
			String name = "M00/00/00/" + UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? "" : "." + ext);
			// File bytes live only in this map and are lost when the process stops, unlike
			// FastDFS, which writes them to disk; the store-path index in body[0] is ignored.
			files.put(DEFAULT_GROUP + "/" + name, Arrays.copyOfRange(body, 15, 15 + (int) size));
			reply(out, (byte) 0, fixed(DEFAULT_GROUP, GROUP_LEN), name.getBytes(StandardCharsets.UTF_8));
			break;
		}
		case SET_METADATA: {
			int nameLength = (int) ByteBuffer.wrap(body, 0, 8).getLong();
			String key = text(body, 17, 17 + GROUP_LEN) + "/" + text(body, 17 + GROUP_LEN, 17 + GROUP_LEN + nameLength);
			// The key/value metadata after the name is never read or kept, and only the file's
			// existence is checked, whereas FastDFS saves the metadata.
			reply(out, files.containsKey(key) ? 0 : ENOENT);
			break;
		}
		case DOWNLOAD_FILE: {
			byte[] data = files.get(text(body, 16, 16 + GROUP_LEN) + "/" + text(body, 16 + GROUP_LEN, body.length));
			if (data == null) {
				reply(out, ENOENT);
			} else {
				int offset = (int) ByteBuffer.wrap(body, 0, 8).getLong();
				int count = (int) ByteBuffer.wrap(body, 8, 8).getLong();
				ByteArrayOutputStream part = new ByteArrayOutputStream();
				part.write(data, offset, count > 0 ? Math.min(count, data.length - offset) : data.length - offset);
				reply(out, (byte) 0, part.toByteArray());
			}
			break;
		}
		case DELETE_FILE:
			reply(out, files.remove(text(body, 0, GROUP_LEN) + "/" + text(body, GROUP_LEN, body.length)) != null ? 0 : ENOENT);
			break;
		case CMD_ACTIVE_TEST:
			reply(out, (byte) 0);
			break;
		default:
			reply(out, EINVAL);
		}
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws Exception {
		FastDFSStandInServer server = new FastDFSStandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 22122);
		System.out.println("FastDFS stand-in listening on " + server.server.getInetAddress().getHostAddress() + ":" + server.getPort());
		Thread.currentThread().join();
	}
}
