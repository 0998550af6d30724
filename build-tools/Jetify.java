/*
 * Copies a jar entry by entry, rewriting class names inside .class files and copying every other
 * entry byte for byte. main builds the new archive in memory and writes it out once it is
 * complete. rewrite walks the constant pool entry by entry and edits only UTF-8 strings, so every
 * entry keeps its index and the rest of the class stays valid when copied as is.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Rewrites the support-library class names of a jar to their androidx names, as the Android Gradle
 * plugin's Jetifier does: SmartRefreshLayout's AAR on Maven Central still names android.support.
 * Only the class file constant pool's UTF-8 entries change. Usage: java Jetify.java in.jar out.jar
 */
public class Jetify {
    /**
     * Pairs are applied in order as plain substring replacements, so a specific class must come
     * before its package prefix. For example, android/support/v4/view/ViewPager first becomes
     * androidx/viewpager/widget/ViewPager, which the later v4/view/ pair no longer matches. With
     * the two pairs swapped, it would become androidx/core/view/ViewPager.
     */
    private static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing zout at the end of this block finishes the archive, so toByteArray below reads a
        // complete zip.
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zout = new ZipOutputStream(bytes)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] data = zin.readAllBytes();
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(e.getName().endsWith(".class") ? rewrite(data) : data);
            }
        }
        Files.write(Paths.get(args[1]), bytes.toByteArray());
    }

    private static byte[] rewrite(byte[] cls) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(cls));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // Magic number, then the minor and major version.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool indices run from 1 to count - 1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the two-byte length and modified UTF-8 that
                    // CONSTANT_Utf8 entries also use. A string whose encoding grows past 65535
                    // bytes after replacement makes writeUTF throw.
                    String s = in.readUTF();
                    for (String[] m : MAP) {
                        s = s.replace(m[0], m[1]);
                    }
                    out.writeUTF(s);
                    break;
                case 5:
                case 6:
                    out.writeLong(in.readLong());
                    // Long and double entries take two pool slots, so the next index is skipped.
                    i++;
                    break;
                case 3:
                case 4:
                case 9:
                case 10:
                case 11:
                case 12:
                case 17:
                case 18:
                    out.writeInt(in.readInt());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default: // 7, 8, 16, 19, 20: one index
                    out.writeShort(in.readUnsignedShort());
            }
        }
        // Fields, methods and attributes follow; they refer to the pool by index only, so they are
        // copied whole.
        out.write(in.readAllBytes());
        return buf.toByteArray();
    }
}
