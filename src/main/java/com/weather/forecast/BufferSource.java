/*
 * Declares a readable byte source that combines DataSource and ReadableByteChannel, exposes its
 * underlying DataBuffer and adds typed and text reads on top of it. Most fixed-size reads declare
 * EOFException for when too few bytes remain, while the line reads, readString and
 * readAllByteArray declare no checked exception.
 */
package com.weather.forecast;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * A {@link DataSource} which offers a buffer to read data. Also offers convenience methods to read
 * data.
 */
public interface BufferSource extends DataSource, ReadableByteChannel {
  DataBuffer buffer();

  boolean exhausted();

  boolean request(long byteCount);


  byte readByte() throws EOFException;


  short readShort() throws EOFException;

  int readInt() throws EOFException;
  /**
   * Declared alongside readShort, readInt and readLong as their "Le" counterparts, each with the
   * same EOFException contract.
   */
  short readShortLe() throws EOFException;
  int readIntLe() throws EOFException;
  long readLong() throws EOFException;
  long readLongLe() throws EOFException;
  long readDecimalLong() throws EOFException;
  long readHexLong() throws EOFException;
  void skip(long byteCount);
  ByteBlock peek(long byteCount) throws EOFException;
  void readFully(byte[] sink) throws EOFException;
  String readUtf8(long byteCount) throws EOFException;
  String readUtf8Line();
  String readUtf8LineLimit(long limit);

  String readString(Charset charset);

  InputStream inputStream();

  byte[] readAllByteArray();

  byte[] readByteArray(long byteCount) throws EOFException;

  void skipBytes(long byteCount) throws EOFException;

  void copyTo(DataBuffer out, long byteCount) throws EOFException;

  long indexOfByte(byte b);

  boolean rangeEquals(long offset, ByteBlock bytes);
}
