/*
 * Stand-in for the app's backend: the files it serves (solid-colour images, opinion PDFs, the update package, H5 pages).
 */
package com.brivazo.aidaniu.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Builds served content as byte arrays held in memory: a flat-colour PNG, a zip holding one
 * version entry, simple escaped HTML pages, the knowledge page with its androidUseJs script, and a
 * PDF written object by object with a cross-reference table of byte offsets.
 */
class ServedFiles {

    /** A 96x96 PNG of one colour ("#RRGGBB"). */
    static byte[] png(String colour) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour).getRGB();
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The update package: a zip that names its version. */
    static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("大牛AI律师 " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static byte[] html(String title, List<String> paragraphs) {
        StringBuilder s = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String p : paragraphs) {
            s.append("<p>").append(escape(p)).append("</p>");
        }
        return s.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The knowledge tab's page: the items (title, text), and androidUseJs(code, data), which the app calls when the
     * page has loaded: code 101 with the login info saved at login, or "" when logged out; logged out, the page shows
     * a login link that asks the app (AndroidFunction.jumpToLogin) to log in.
     */
    static byte[] knowledge(List<String[]> items) {
        StringBuilder s = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>法律知识</title></head><body>")
                .append("<p id=\"user\"></p><a id=\"login\" href=\"#\" style=\"display:none\"")
                .append(" onclick=\"AndroidFunction.jumpToLogin(); return false;\">登录后咨询大牛律师</a>");
        for (String[] item : items) {
            s.append("<h2>").append(escape(item[0])).append("</h2><p>").append(escape(item[1])).append("</p>");
        }
        return s.append("<script>\nfunction androidUseJs(code, data) {\n")
                .append("  if (code != 101) return;\n")
                .append("  var user = data ? JSON.parse(data).data : null;\n")
                .append("  document.getElementById('login').style.display = user ? 'none' : 'inline';\n")
                .append("  document.getElementById('user').textContent = user ? (user.realname || user.phoneNum) + '，您好' : '';\n")
                .append("}\n</script></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A PDF (A4 pages, 12 pt, the Adobe CJK font STSong-Light with UCS-2 encoding) holding the lines, wrapped to
     * 38 characters and 50 lines a page.
     */
    static byte[] pdf(List<String> text) {
        List<String> lines = new ArrayList<>();
        for (String line : text) {
            if (line.isEmpty()) {
                lines.add("");
            }
            for (int i = 0; i < line.length(); i += 38) {
                lines.add(line.substring(i, Math.min(line.length(), i + 38)));
            }
        }
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += 50) {
            pages.add(lines.subList(i, Math.min(lines.size(), i + 50)));
        }
        if (pages.isEmpty()) {
            pages.add(lines);
        }
        // objects: 1 catalog, 2 pages, 3 font, 4 CID font, 5 descriptor, then page/content pairs
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages.size(); p++) {
            kids.append(6 + 2 * p).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>");
        objects.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 5 0 R /DW 1000 /W [1 95 500] >>");
        objects.add("<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880]"
                + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>");
        for (int p = 0; p < pages.size(); p++) {
            StringBuilder content = new StringBuilder("BT /F1 12 Tf 16 TL 50 792 Td\n");
            for (String line : pages.get(p)) {
                content.append('<');
                for (char c : line.toCharArray()) {
                    content.append(String.format("%04X", (int) c));
                }
                content.append("> Tj T*\n");
            }
            content.append("ET\n");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >>"
                    + " /Contents " + (7 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "endstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
