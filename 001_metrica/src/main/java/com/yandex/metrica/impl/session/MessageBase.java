package com.yandex.metrica.impl.session;

import java.io.IOException;
import java.util.Collection;

/**
 * The message base, which does not support extension fields.
 */
public abstract class MessageBase implements MessageLite {

	/**
	 * @return byte array
	 */
	public byte[] toByteArray() {
		try {
			// The buffer is sized exactly to getSerializedSize, so writeTo must write exactly that
			// many bytes.
			final byte[] result = new byte[getSerializedSize()];
			final CodedOutputStream out = CodedOutputStream.newInstance(result, 0, result.length);
			writeTo(out);
			// Throws if writeTo wrote fewer bytes than getSerializedSize promised.
			out.checkNoSpaceLeft();
			return result;
		} catch (final IOException e) {
			// Writing into an in-memory array has no I/O source, so an IOException is wrapped as
			// unchecked.
			throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
		}
	}

	/**
	 * The message builder, that does not support extensions.
	 *
	 * @param <BuilderType> the builder type
	 */
	public static abstract class MessageBuilder<BuilderType extends MessageBuilder> implements MessageLite.MessageLiteBuilder {

		/**
		 * @return the builder
		 */
		public abstract BuilderType clear();

		/**
		 * Populate the builder with parsed message.
		 * Uses the empty extension registry.
		 *
		 * @param input the input
		 * @return the builder
		 * @throws IOException if something goes wrong
		 */
		public BuilderType mergeFrom(final CodedInputStream input) throws IOException {
			return mergeFrom(input, ExtensionRegistry.getEmptyRegistry());
		}

		/**
		 * Populate the builder with parsed message.
		 *
		 * @param input              the input
		 * @param extensionRegistry  the extension registry
		 * @return the builder
		 * @throws IOException if something goes wrong
		 */
		public abstract BuilderType mergeFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws IOException;

		/**
		 * @param data the data
		 * @return the populated builder
		 * @throws InvalidProtocolBufferException if something goes wrong
		 */
		public BuilderType mergeFrom(final byte[] data) throws InvalidProtocolBufferException {
			return mergeFrom(data, 0, data.length);
		}

		/**
		 * @param data   the data
		 * @param off    the offset
		 * @param length the length
		 * @return the populated builder
		 * @throws InvalidProtocolBufferException if something goes wrong
		 */
		public BuilderType mergeFrom(final byte[] data, final int off, final int length) throws InvalidProtocolBufferException {
			try {
				final CodedInputStream input = CodedInputStream.newInstance(data, off, length);
				mergeFrom(input);
				// Throws InvalidProtocolBufferException unless parsing stopped at the end of input
				// rather than at an end-group tag.
				input.checkLastTagWas(0);
				return (BuilderType) this;
			} catch (final InvalidProtocolBufferException e) {
				throw e;
			} catch (final IOException e) {
				throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).", e);
			}
		}

		/**
		 * Merge the per-field list.
		 *
		 * @param values the lazy list
		 * @param result the result list
		 */
		@SuppressWarnings("unchecked")
		protected static <T> void addAllChecked(final Iterable<T> values, final Collection<? super T> result) {
			// Every element is checked for null before anything is added, so a null element leaves
			// result unchanged.
			if (values instanceof LazyList) {
				checkNotNull(((LazyList) values).getUnderlyingElements());
			} else {
				checkNotNull(values);
			}
			if (values instanceof Collection) {
				final Collection<T> collection = (Collection<T>) values;
				result.addAll(collection);
			} else {
				for (final T value : values) {
					result.add(value);
				}
			}
		}

		/**
		 * Fails fast on the first null, before any element reaches the target collection.
		 */
		private static void checkNotNull(final Iterable<?> values) {
			for (final Object value : values) {
				if (value == null) {
					throw new NullPointerException();
				}
			}
		}

		/**
		 * @return the cloned builder
		 * @throws java.lang.CloneNotSupportedException if something goes wrong
		 */
		@Override
		public abstract Object clone() throws CloneNotSupportedException;

		/**
		 * @param data the data
		 * @return the populated builder
		 * @throws InvalidProtocolBufferException if something goes wrong
		 */
		public MessageLite.MessageLiteBuilder mergeFromBytes(final byte[] data) throws InvalidProtocolBufferException {
			return mergeFrom(data);
		}

	}

}
