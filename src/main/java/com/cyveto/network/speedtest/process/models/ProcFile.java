/*
 * Takes a snapshot of a text file's full contents at construction and keeps it alongside the path,
 * as a File subclass. Subclasses pass a /proc path to the protected constructor and parse content
 * afterwards. The content never changes after that, and length reports the size of this string
 * rather than the size on disk. Parcels carry the absolute path and then the content.
 */
package com.cyveto.network.speedtest.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.norlara.ProcFileCreator;

public class ProcFile extends File implements Parcelable {
    public static final Parcelable.Creator<ProcFile> CREATOR = new ProcFileCreator();
    public final String content;

    public ProcFile(Parcel parcel) {
        super(parcel.readString());
        this.content = parcel.readString();
    }

    protected ProcFile(String path) throws IOException {
        super(path);
        this.content = readFile(path);
    }

    /**
     * Lines are joined with "\n" and no trailing newline is added: a file "a\nb\n" yields "a\nb",
     * and an empty file yields "". The reader is closed in finally even when readLine throws.
     */
    protected static String readFile(String path) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            StringBuilder sb = new StringBuilder();
            bufferedReader = new BufferedReader(new FileReader(path));
            String separator = "";
            for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                sb.append(separator).append(readLine);
                separator = "\n";
            }
            return sb.toString();
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long length() {
        return (long) this.content.length();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // getAbsolutePath means a relative path is parceled already resolved against the working
        // directory.
        parcel.writeString(getAbsolutePath());
        parcel.writeString(this.content);
    }
}
