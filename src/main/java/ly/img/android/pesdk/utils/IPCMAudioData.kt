package ly.img.android.pesdk.utils

import ly.img.android.pesdk.backend.model.chunk.Releasable

/**
 * Basic interface to read PCM audio data.
 */
public interface IPCMAudioData : Releasable {
  /**
   * Call this method once, before you start reading from your current stream.
   *
   * @param startTimeInNano the start time of this stream in nanoseconds.
   */
  public fun seek(startTimeInNano: Long)

  /**
   * Read PCM data into the given buffer.
   *
   * @param buffer short array to store the data.
   * @param startIndex the position to start reading at.
   * @param destinationSampleRate the sample rate of the output data.
   * @param destinationOutputChannelCount the number of channels of the output data.
   */
  public fun readData(buffer: ShortArray, startIndex: Long, destinationSampleRate: Int, destinationOutputChannelCount: Int): Long

  /**
   * Decode audio data into memory ahead of reading.
   */
  public fun fillBuffer(startIndex: Long, minIndex: Long, destinationSampleRate: Int)
}
