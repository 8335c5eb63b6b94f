/*
 * Provides the byte-array entry points shared by generated protocol-buffer messages and their
 * builders. toByteArray sizes a buffer from getSerializedSize, lets the subclass's writeTo fill it
 * and checks that every byte was used; the builder's mergeFrom overloads wrap bytes in a
 * CodedInputStream and pass them to the abstract mergeFrom with the empty extension registry.
 * IOException from these in-memory streams becomes RuntimeException, while parse errors reach the
 * caller as InvalidProtocolBufferException.
 */
package com.yandex.metrica;

import com.yandex.metrica.impl.session.CodedInputStream;
import com.yandex.metrica.impl.session.CodedOutputStream;
import com.yandex.metrica.impl.session.ExtensionRegistry;
import com.yandex.metrica.impl.session.InvalidProtocolBufferException;
import com.yandex.metrica.impl.session.LazyList;
import com.yandex.metrica.impl.session.MessageLite;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public abstract class SerializableMessage implements MessageLite {
   public byte[] toByteArray() {
      try {
         byte[] result = new byte[this.getSerializedSize()];
         CodedOutputStream output = CodedOutputStream.newInstance(result, 0, result.length);
         this.writeTo(output);
         // Fails if writeTo wrote fewer bytes than getSerializedSize gave, so a size mismatch
         // cannot yield a buffer with unused trailing bytes.
         output.checkNoSpaceLeft();
         return result;
      } catch (IOException e) {
         throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
      }
   }

   public abstract static class MessageBuilder<BuilderType extends MessageBuilder> implements MessageLiteBuilder {
      public BuilderType mergeFrom(byte[] data) throws InvalidProtocolBufferException {
         return this.mergeFrom(data, 0, data.length);
      }

      public BuilderType mergeFrom(byte[] data, int off, int len) throws InvalidProtocolBufferException {
         try {
            CodedInputStream input = CodedInputStream.newInstance(data, off, len);
            this.mergeFrom(input);
            // A last tag of 0 means parsing stopped at the end of the data rather than at an
            // end-group tag, so a stray group end is reported as a parse error.
            input.checkLastTagWas(0);
            return (BuilderType)this;
         } catch (InvalidProtocolBufferException e) {
            throw e;
         } catch (IOException e) {
            throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).", e);
         }
      }

      /**
       * Every value is checked for null before any is added, so a null element throws
       * NullPointerException and leaves list unchanged; for a LazyList its underlying elements are
       * checked.
       */
      protected static <T> void addAll(Iterable<T> values, Collection<? super T> list) {
         if (values instanceof LazyList) {
            checkElementsNotNull(((LazyList)values).getUnderlyingElements());
         } else {
            checkElementsNotNull(values);
         }

         // Collections are added in one addAll call; other iterables are copied element by
         // element.
         if (values instanceof Collection) {
            list.addAll((Collection)values);
         } else {
            Iterator iterator = values.iterator();

            while(iterator.hasNext()) {
               T value = (T) iterator.next();
               list.add(value);
            }
         }

      }

      private static void checkElementsNotNull(Iterable<?> values) {
         Iterator iterator = values.iterator();

         while(iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
               throw new NullPointerException();
            }
         }

      }

      public abstract BuilderType clear();

      @Override
      public abstract Object clone() throws CloneNotSupportedException;

      public BuilderType mergeFrom(CodedInputStream input) throws IOException {
         return this.mergeFrom(input, ExtensionRegistry.getEmptyRegistry());
      }

      public abstract BuilderType mergeFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws IOException;

      /**
       * Same as mergeFrom(byte[]), but returned as the builder interface type.
       */
      public MessageLiteBuilder mergeFromBytes(byte[] data) throws InvalidProtocolBufferException {
         return this.mergeFrom(data);
      }
   }
}
