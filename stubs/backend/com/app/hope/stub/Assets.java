/*
 * Part of the stand-in for the app's backend (see BackendServer): makes the placeholder files the
 * stand-in serves. Pictures are solid-colour images (JPEG for .jpg/.jpeg, PNG otherwise, colour
 * taken from the name), sounds (.mp3/.wav/.ogg/.aac/.m4a/.amr) are a short valid WAV, and zips hold
 * one such file per name. The game pack names come from the app's res/values/arrays.xml, read when
 * the pack is first asked for.
 */
package com.app.hope.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Assets {
    private Assets() {
    }

    static boolean isSound(String name) {
        return name.toLowerCase().matches(".*\\.(mp3|wav|ogg|aac|m4a|amr)");
    }

    /** A file for name: a WAV for sound names, otherwise a w x h image. */
    static byte[] file(String name, int w, int h) throws IOException {
        return isSound(name) ? wav() : image(name, w, h);
    }

    static byte[] image(String name, int w, int h) throws IOException {
        boolean jpg = name.toLowerCase().matches(".*\\.jpe?g");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, jpg ? "jpg" : "png", out);
        return out.toByteArray();
    }

    /** 0.2 s of 8 kHz 8-bit mono silence in a RIFF/WAVE container. */
    static byte[] wav() {
        int n = 1600;
        byte[] b = new byte[44 + n];
        put(b, 0, "RIFF");
        le(b, 4, 36 + n, 4);
        put(b, 8, "WAVEfmt ");
        le(b, 16, 16, 4);
        le(b, 20, 1, 2);
        le(b, 22, 1, 2);
        le(b, 24, 8000, 4);
        le(b, 28, 8000, 4);
        le(b, 32, 1, 2);
        le(b, 34, 8, 2);
        put(b, 36, "data");
        le(b, 40, n, 4);
        for (int i = 44; i < b.length; i++) {
            b[i] = (byte) 0x80;
        }
        return b;
    }

    private static void put(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void le(byte[] b, int at, int v, int len) {
        for (int i = 0; i < len; i++) {
            b[at + i] = (byte) (v >>> (8 * i));
        }
    }

    /** A zip holding one placeholder file (pictures 64x64) per name, at the zip's top level. */
    static byte[] zip(Collection<String> names) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        for (String name : names) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(file(name, 64, 64));
            zip.closeEntry();
        }
        zip.close();
        return out.toByteArray();
    }

    /**
     * File names the game code looks up for one age: every item of the arrays age{age}_items,
     * game_{age}_NN, exam_right_wrong_{age}_NN, game_footer_{age} and game_script_{age} with ".jpg"
     * and ".mp3" (FileUtils.getGameBitmapPathByName / getGameMusicPathByName add them), plus the
     * map tracks Y{age}{C,E}{10..50}.mp3 (TestMapFragment).
     */
    static Set<String> gameNames(File arraysXml, String age) throws Exception {
        Set<String> names = new LinkedHashSet<>();
        String wanted = "age" + age + "_items|(game|exam_right_wrong)_" + age + "_\\d+|game_(footer|script)_" + age;
        NodeList arrays = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(arraysXml)
                .getElementsByTagName("string-array");
        for (int i = 0; i < arrays.getLength(); i++) {
            Element array = (Element) arrays.item(i);
            if (!array.getAttribute("name").matches(wanted)) {
                continue;
            }
            NodeList items = array.getElementsByTagName("item");
            for (int j = 0; j < items.getLength(); j++) {
                String item = items.item(j).getTextContent().trim().replaceAll("^\"|\"$", "");
                if (!item.isEmpty() && !item.startsWith("@")) {
                    names.add(item + ".jpg");
                    names.add(item + ".mp3");
                }
            }
        }
        for (String kind : new String[]{"C", "E"}) {
            for (int n = 10; n <= 50; n += 10) {
                names.add("Y" + age + kind + n + ".mp3");
            }
        }
        return names;
    }
}
