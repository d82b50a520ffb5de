package com.brasarel.mohuanshow.utils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Extracts the audio track of an mp4 video into an audio file, with ExoPlayer's mp4 extractor.
 * AAC frames are written as an ADTS stream and MPEG audio frames as they are, so the file plays as
 * a ringtone. The call returns once the file is written; on failure no file is left.
 */
public class AudioConverter {

    public static void convert(String videoPath, String audioPath) {
        File audioFile = new File(audioPath);
        if (audioFile.getParentFile() != null && !audioFile.getParentFile().exists()) {
            audioFile.getParentFile().mkdirs();
        }
        boolean written = false;
        try (RandomAccessFile video = new RandomAccessFile(videoPath, "r");
             OutputStream out = new FileOutputStream(audioFile)) {
            AudioTrackWriter writer = new AudioTrackWriter(out);
            Mp4Extractor extractor = new Mp4Extractor();
            extractor.init(writer);
            PositionHolder positionHolder = new PositionHolder();
            ExtractorInput input = new DefaultExtractorInput(new FileReader(video), 0, video.length());
            int result = Extractor.RESULT_CONTINUE;
            while (result != C.RESULT_END_OF_INPUT) {
                result = extractor.read(input, positionHolder);
                if (result == Extractor.RESULT_SEEK) {
                    video.seek(positionHolder.position);
                    input = new DefaultExtractorInput(new FileReader(video), positionHolder.position, video.length());
                }
            }
            extractor.release();
            written = writer.samples > 0;
        } catch (IOException | RuntimeException e) {
            written = false;
        }
        if (!written) {
            audioFile.delete();
        }
    }

    private static class FileReader implements DataReader {
        private final RandomAccessFile file;

        FileReader(RandomAccessFile file) {
            this.file = file;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            int read = file.read(buffer, offset, length);
            return read == -1 ? C.RESULT_END_OF_INPUT : read;
        }
    }

    /**
     * Takes the first audio track and drops every other one.
     */
    private static class AudioTrackWriter implements ExtractorOutput {
        private final OutputStream out;
        private int audioTrackId = -1;
        int samples;

        AudioTrackWriter(OutputStream out) {
            this.out = out;
        }

        @Override
        public TrackOutput track(int id, int type) {
            if (type == C.TRACK_TYPE_AUDIO && audioTrackId == -1) {
                audioTrackId = id;
                return new AudioOutput();
            }
            return new DiscardOutput();
        }

        @Override
        public void endTracks() {
        }

        @Override
        public void seekMap(SeekMap seekMap) {
        }

        private class AudioOutput extends DiscardOutput {
            private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
            private boolean aac;
            private int profile;
            private int frequencyIndex;
            private int channelConfig;

            @Override
            public void format(Format format) {
                aac = MimeTypes.AUDIO_AAC.equals(format.sampleMimeType);
                if (aac) {
                    if (format.initializationData.isEmpty() || format.initializationData.get(0).length < 2) {
                        throw new IllegalStateException("no AAC config");
                    }
                    byte[] config = format.initializationData.get(0);
                    profile = (config[0] >> 3) & 0x1F;
                    frequencyIndex = ((config[0] & 0x07) << 1) | ((config[1] >> 7) & 0x01);
                    channelConfig = (config[1] >> 3) & 0x0F;
                } else if (!MimeTypes.AUDIO_MPEG.equals(format.sampleMimeType)) {
                    throw new IllegalStateException("unsupported audio " + format.sampleMimeType);
                }
            }

            @Override
            public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
                byte[] data = new byte[length];
                int read = input.read(data, 0, length);
                if (read == C.RESULT_END_OF_INPUT) {
                    if (allowEndOfInput) {
                        return C.RESULT_END_OF_INPUT;
                    }
                    throw new IOException("unexpected end of input");
                }
                pending.write(data, 0, read);
                return read;
            }

            @Override
            public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
                byte[] bytes = new byte[length];
                data.readBytes(bytes, 0, length);
                pending.write(bytes, 0, length);
            }

            @Override
            public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
                byte[] all = pending.toByteArray();
                int start = all.length - offset - size;
                try {
                    if (aac) {
                        out.write(adtsHeader(size));
                    }
                    out.write(all, start, size);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                samples++;
                pending.reset();
                pending.write(all, all.length - offset, offset);
            }

            private byte[] adtsHeader(int size) {
                int frameLength = size + 7;
                return new byte[]{
                        (byte) 0xFF,
                        (byte) 0xF1,
                        (byte) (((profile - 1) << 6) | (frequencyIndex << 2) | (channelConfig >> 2)),
                        (byte) (((channelConfig & 0x03) << 6) | (frameLength >> 11)),
                        (byte) ((frameLength >> 3) & 0xFF),
                        (byte) (((frameLength & 0x07) << 5) | 0x1F),
                        (byte) 0xFC};
            }
        }
    }

    private static class DiscardOutput implements TrackOutput {
        @Override
        public void format(Format format) {
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
            byte[] skip = new byte[length];
            int read = input.read(skip, 0, length);
            if (read == C.RESULT_END_OF_INPUT && !allowEndOfInput) {
                throw new IOException("unexpected end of input");
            }
            return read;
        }

        @Override
        public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
            data.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        }
    }
}
