/*
 * Wraps a gzip-encoded response entity so that readers get the decompressed stream; sendRequest
 * installs it when Content-Encoding lists gzip.
 */
package jzt.max.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * 处理GZip压缩数据流的封装实体
 */
final class GzipHttpEntity extends HttpEntityWrapper {
	public GzipHttpEntity(final HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	public InputStream getContent() throws IOException {
		InputStream wrappedin = wrappedEntity.getContent();
		return new GZIPInputStream(wrappedin);
	}

	@Override
	public long getContentLength() {
		// length of uncompressed data not known on beforehand
		return -1;
	}
}
