/*
 * Reads an MP4 file to collect, per track id, protection boxes from its sample descriptions and
 * copies them into a DownloadMetadata. readMetadata checks the file with isMp4File, then loops on
 * parserState: 1 calls readAtomHeader, 2 calls readAtomData, 3 ends the loop. Containers wait on
 * atomStack until popFinishedAtoms reaches their end; closing a sample table captures boxes into
 * iTunesData and uuidData, and closing the enclosing track files them under its id.
 */
package app.mp4;

import android.net.Uri;
import android.util.SparseArray;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Stack;

import atoms.Atom;
import atoms.Mp4Brands;
import atoms.Mp4Sniffer;
import common.AndroidContexts;
import datasource.FileSource;
import media.playback.DownloadMetadata;
import player.ParserException;
import reader.InputReader;
import util.ByteParser;
import util.ObjectUtil;

public final class Mp4MetadataReader {

  public static final int uuidBoxType = ObjectUtil.toIntegerCode("UUID");
  public static final int iTunesBoxType = ObjectUtil.toIntegerCode("itun");

  public final File sourceFile;

  /**
   * Open containers, innermost on top, each with the position where it ends; parserState is 1
   * while a header is due, 2 for a body, 3 once the root has closed.
   */
  public Stack<Atom.ContainerAtom> atomStack;
  public int parserState;

  /**
   * iTunesData and uuidData hold boxes captured from the sample table of the track now open and
   * are reset to empty when that track closes; metadataByIndex and uuidByIndex keep them per track
   * id.
   */
  public byte[] iTunesData;
  public byte[] uuidData;
  public SparseArray<byte[]> metadataByIndex;
  public SparseArray<byte[]> uuidByIndex;

  public int atomType;
  public long atomSize;
  public int headerSize = 0;
  public ByteParser pendingBuffer;
  public ByteParser scratchBuffer;

  public Mp4MetadataReader(File sourceFile) {
    this.sourceFile = sourceFile;
  }

  /**
   * Peeks, without consuming, across the top-level atoms at the start of the input; true needs a
   * file-type atom with a compatible brand and no fragment atom.
   */
  public static boolean isMp4File(InputReader input) throws IOException, InterruptedException {
    new Mp4Sniffer();
    int[] brands = Mp4Brands.compatibleBrands;
    long inputLength = input.length;
    // A 1000-byte input is searched in full, while one of unknown length (-1) or of 10000 bytes
    // gets 4096.
    int bytesToSearch = (int) (inputLength != -1L && inputLength <= 4096L ? inputLength : 4096L);
    ByteParser buffer = new ByteParser(64);
    int bytesSearched = 0;
    boolean foundGoodFileType = false;
    boolean isFragmented = false;

    while (bytesSearched < bytesToSearch) {
      buffer.reset(8);
      input.peekFully(buffer.data, 0, 8, false);
      long atomSize = buffer.readUnsignedInt();
      int atomType = buffer.readInt();
      int headerSize;
      if (atomSize == 1L) {
        // 64-bit extended size follows the type.
        input.peekFully(buffer.data, 8, 8, false);
        headerSize = 16;
        buffer.setLimit(16);
        atomSize = buffer.readUnsignedLong();
      } else {
        // Size 0 runs to the end of the input only when its length is known; otherwise it stays 0
        // and fails the next check.
        if (atomSize == 0L && inputLength != -1L) {
          atomSize = inputLength - input.position + 8;
        }
        headerSize = 8;
      }

      if (atomSize < (long) headerSize) {
        return false;
      }

      bytesSearched += headerSize;
      if (atomType == Atom.TYPE_ROOT) {
        continue;
      }

      if (atomType == Atom.TYPE_FRAGMENT || atomType == Atom.TYPE_FRAGMENT_EXTENDS) {
        isFragmented = true;
        break;
      }

      if (bytesSearched + atomSize - (long) headerSize >= (long) bytesToSearch) {
        break;
      }

      int atomDataSize = (int) (atomSize - (long) headerSize);
      bytesSearched += atomDataSize;
      if (atomType != Atom.TYPE_FILE_TYPE) {
        if (atomDataSize == 0) {
          continue;
        }

        input.advancePeekPosition(atomDataSize, false);
        continue;
      }

      if (atomDataSize < 8) {
        return false;
      }

      buffer.reset(atomDataSize);
      input.peekFully(buffer.data, 0, atomDataSize, false);
      // A 16-byte body gives 4 entries: major brand, minor version (index 1, skipped) and two
      // compatible brands; the first match ends this scan.
      int brandCount = atomDataSize / 4;

      for (int index = 0; index < brandCount; ++index) {
        if (index == 1) {
          // The second entry is the minor version, not a brand.
          buffer.skipBytes(4);
        } else {
          int brand = buffer.readInt();
          boolean compatible = false;
          // Compares the brand's upper three bytes with the code of "3gp", so its fourth byte is
          // ignored.
          if (brand >>> 8 == ObjectUtil.toIntegerCode("3gp")) {
            compatible = true;
          } else {
            int[] knownBrands = Mp4Brands.compatibleBrands;
            for (int known = 0; known < knownBrands.length; ++known) {
              if (knownBrands[known] == brand) {
                compatible = true;
                break;
              }
            }
          }

          if (compatible) {
            foundGoodFileType = true;
            break;
          }
        }
      }

      if (!foundGoodFileType) {
        return false;
      }
    }

    return foundGoodFileType && !isFragmented;
  }

  private static boolean isASFMetadataKey(int key) {
    return (key == Atom.TYPE_AUDIO_SAMPLE_ENTRY) || (key == Atom.TYPE_VIDEO_SAMPLE_ENTRY)
        || (key == Atom.TYPE_TEXT_SAMPLE_ENTRY) || (key == Atom.TYPE_DATA_SAMPLE_ENTRY);
  }

  /**
   * Offset from the start of each sample entry to its first child box; -1 for any other type,
   * which isASFMetadataKey already filters out.
   */
  private static int getASFControlDataOffset(int key) {
    if(key == Atom.TYPE_AUDIO_SAMPLE_ENTRY) {
      return 36;
    } else if(key == Atom.TYPE_VIDEO_SAMPLE_ENTRY) {
      return 86;
    } else if(key == Atom.TYPE_TEXT_SAMPLE_ENTRY) {
      return 46;
    } else if(key == Atom.TYPE_DATA_SAMPLE_ENTRY) {
      return 16;
    }

    return -1;
  }

  /**
   * Pops every open container whose end equals size, innermost first, adding each to its parent's
   * children; the root's end sets state 3 and clears the stack, which also stops the loop.
   */
  public final void popFinishedAtoms(long size) {
    while(!atomStack.isEmpty() && (atomStack.peek()).endPosition == size) {
      Atom.ContainerAtom atom = atomStack.pop();
      if (atom.type == Atom.TYPE_ROOT) {
        this.parserState = 3;
        this.atomStack.clear();
      } else if (!this.atomStack.isEmpty()) {
        this.atomStack.peek().containerChildren.add(atom);
      }

      if (atom.type == Atom.TYPE_SAMPLE_TABLE) {
        ByteParser descriptions = atom.getLeafAtomOfType(Atom.TYPE_SAMPLE_DESCRIPTION).data;
        // Position 12 skips the 8-byte header and the 4-byte version and flags, reaching the entry
        // count of the buffered sample description.
        descriptions.setPosition(12);
        int entryCount = descriptions.readInt();
        for(int ndx = 0; ndx < entryCount; ++ndx) {
          int entryStart = descriptions.position;
          int entrySize = descriptions.readInt();
          int entryType = descriptions.readInt();
          if (isASFMetadataKey(entryType)) {
            int dataOffset = getASFControlDataOffset(entryType);

            if (dataOffset < 0) {
              continue;
            }

            int childSize;
            for(dataOffset += entryStart; dataOffset - entryStart < entrySize; dataOffset += childSize) {
              descriptions.setPosition(dataOffset);
              childSize = descriptions.readInt();
              // A child below 8 bytes or running past the buffer ends the walk, which also keeps a
              // size of 0 from looping forever.
              if (childSize < 8 || childSize > descriptions.data.length - dataOffset) {
                break;
              }
              int childType = descriptions.readInt();
              if(childType == Atom.TYPE_PROTECTION_INFO) {
                boolean isITunes = false;
                int innerOffset = dataOffset + 8;

                while(innerOffset - dataOffset < childSize) {
                  descriptions.setPosition(innerOffset);
                  int innerSize = descriptions.readInt();
                  if (innerSize <= 0) {
                    break;
                  }
                  if (descriptions.readInt() != Atom.TYPE_SCHEME_TYPE) {
                    innerOffset += innerSize;
                    continue;
                  }

                  // Skip version and flags before the scheme value.
                  descriptions.skipBytes(4);
                  isITunes = descriptions.readInt() == iTunesBoxType;
                  break;
                }

                // The whole protection box, header included, is kept and the uuid check is skipped
                // for it; a later match replaces it.
                if (isITunes) {
                  this.iTunesData = new byte[childSize];
                  descriptions.setPosition(dataOffset);
                  descriptions.readBytes(this.iTunesData, 0, this.iTunesData.length);
                  continue;
                }
              }

              if (childType == uuidBoxType) {
                this.uuidData = new byte[childSize];
                descriptions.setPosition(dataOffset);
                descriptions.readBytes(this.uuidData, 0, this.uuidData.length);
              }
            }
          }
        }
      } else if (atom.type == Atom.TYPE_TRACK) {
        ByteParser header = atom.getLeafAtomOfType(Atom.TYPE_TRACK_HEADER).data;
        header.setPosition(8);
        boolean versionZero;
        // The top byte is the version; version 0 stores creation and modification times in 4 bytes
        // each, later ones in 8, so 8 or 16 bytes are skipped.
        if (((header.readInt() >> 24) & 255) == 0) {
          versionZero = true;
        } else {
          versionZero = false;
        }

        header.skipBytes(versionZero ? 8 : 16);
        int trackId = header.readInt();
        // Only tracks whose sample table yielded an iTunes box get entries; uuidData is stored
        // beside it even when empty.
        if(this.iTunesData.length > 0) {
          metadataByIndex.put(trackId, this.iTunesData);
          uuidByIndex.put(trackId, this.uuidData);
        }

        this.iTunesData = new byte[0];
        this.uuidData = new byte[0];
      }
    }

    if(this.parserState != 3) {
      this.parserState = 1;
      this.headerSize = 0;
    }

  }

  public final void readMetadata(DownloadMetadata metadata) throws IOException, InterruptedException {
    Uri uri = Uri.fromFile(this.sourceFile);
    AndroidContexts.checkArgument(0L >= 0L);
    AndroidContexts.checkArgument(0L >= 0L);
    AndroidContexts.checkArgument(-1L > 0L || -1L == -1L);
    FileSource source = new FileSource();

    try {
      try {
        source.uri = uri;
        source.file = new RandomAccessFile(uri.getPath(), "r");
        source.file.seek(0L);
        long length = -1L;
        if (-1L == -1L) {
          length = source.file.length() - 0L;
        }

        source.bytesRemaining = length;
        if(length < 0L) {
          throw new EOFException();
        }
      } catch (IOException e) {
        throw new FileSource.FileSourceException(e);
      }

      source.opened = true;
      this.atomStack = new Stack<>();
      this.iTunesData = new byte[0];
      this.uuidData = new byte[0];
      this.metadataByIndex = new SparseArray<>();
      this.uuidByIndex = new SparseArray<>();
      InputReader extractor = new InputReader(source, 0L, this.sourceFile.length());

      // Input that isn't MP4 returns at once, leaving metadata unchanged; the finally block still
      // closes the source.
      if(isMp4File(extractor)) {
        this.parserState = 1;
        this.scratchBuffer = new ByteParser(16);

        while (true) {
          if(this.parserState == 3) {
            int size = this.metadataByIndex.size();

            for(int i = 0; i < size; ++i) {
              int index = this.metadataByIndex.keyAt(i);
              byte[] bs1 = this.metadataByIndex.get(index);
              byte[] bs2 = this.uuidByIndex.get(index);
              byte[] stub = DownloadMetadata.EMPTY_BYTES;

              metadata.keysS1.put(index, bs1 == null ? stub : bs1);
              metadata.keysS2.put(index, bs2 == null ? stub : bs2);

              // protectionType becomes 3 when both boxes are non-empty and 6 when only the iTunes
              // box is; each track overwrites it, so track 1 with both then track 2 with iTunes
              // only gives 6.
              if(bs1 == null || bs1.length <= 0 || bs2 == null || bs2.length <= 0) {
                if (bs1 != null && bs1.length > 0) {
                  metadata.protectionType = 6;
                }
              } else {
                metadata.protectionType = 3;
              }
            }

            return;
          }

          switch (this.parserState) {
            case 1:
              this.readAtomHeader(extractor);
              break;
            case 2:
              this.readAtomData(extractor);
              break;
          }
        }
      }
    } finally {
      source.close();
    }
  }

  public final void readAtomHeader(InputReader input) throws IOException, InterruptedException {
    input.read(this.scratchBuffer.data, 0, 8);
    if (this.headerSize == 0) {
      this.headerSize = 8;
      this.scratchBuffer.setPosition(0);
      this.atomSize = this.scratchBuffer.readUnsignedInt();
      this.atomType = this.scratchBuffer.readInt();
    }

    long size = this.atomSize;
    // A size of 1 means a 64-bit size follows the type, making the header 16 bytes; a size of 0
    // means the atom runs to the end of the input.
    if (size == 1L) {
      input.readFully(this.scratchBuffer.data, 8, 8, false);
      this.headerSize += 8;
      this.atomSize = this.scratchBuffer.readUnsignedLong();
    } else if (size == 0L) {
      this.atomSize = input.length - input.position + (long)this.headerSize;
    }

    size = this.atomSize;
    long header = (long)this.headerSize;
    if (size < header) {
      throw new ParserException("Invalid atom size");
    }

    int type = this.atomType;
    // A 500-byte container whose 8-byte header finishes at position 108 ends at 108 + 500 - 8 =
    // 600; its children are read next.
    if (type == Atom.TYPE_ROOT || type == Atom.TYPE_TRACK || type == Atom.TYPE_MEDIA
        || type == Atom.TYPE_MEDIA_INFO || type == Atom.TYPE_SAMPLE_TABLE) {
      long endPosition = input.position + size - header;
      this.atomStack.add(new Atom.ContainerAtom(this.atomType, endPosition));
      if (this.atomSize == this.headerSize) {
        this.popFinishedAtoms(endPosition);
      } else {
        this.parserState = 1;
        this.headerSize = 0;
      }
    } else {
      // Only track-header and sample-description bodies are buffered, with the first 8 header
      // bytes copied in front so offsets used in popFinishedAtoms count from the atom start.
      if (type == Atom.TYPE_TRACK_HEADER || type == Atom.TYPE_SAMPLE_DESCRIPTION) {
        // Rejects atoms too big for one array or whose body claims more bytes than remain.
        if (size > Integer.MAX_VALUE
            || (input.length != -1L && size - header > input.length - input.position)) {
          throw new ParserException("Invalid atom size");
        }
        this.pendingBuffer = new ByteParser((int) size);
        System.arraycopy(this.scratchBuffer.data, 0, this.pendingBuffer.data, 0, 8);
      } else {
        this.pendingBuffer = null;
      }

      this.parserState = 2;
    }
  }

  public final void readAtomData(InputReader input) throws IOException, InterruptedException {
    long payloadSize = this.atomSize - (long)this.headerSize;
    // Taken before reading, so it marks where this atom ends.
    long endPosition = input.position + payloadSize;
    ByteParser buffer = this.pendingBuffer;
    if (buffer != null) {
      input.readFully(buffer.data, this.headerSize, (int)payloadSize, false);
      if (!this.atomStack.isEmpty()) {
        this.atomStack.peek().leafChildren.add(new Atom.LeafAtom(this.atomType, this.pendingBuffer));
      }
    } else {
      long remaining = payloadSize;
      while (remaining > 0L) {
        int chunk = (int) Math.min(remaining, (long) Integer.MAX_VALUE);
        input.skipFully(chunk);
        remaining -= chunk;
      }
    }

    // Closes every container ending here and returns parserState to 1, or to 3 when the root has
    // ended.
    this.popFinishedAtoms(endPosition);
  }
}
