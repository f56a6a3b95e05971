/*
 * Lays out the app's storage tree under the app-specific external files directory: a "parent"
 * folder, "child/<age>" and "game/<age>" folders, and "pdf/<level>" report folders. Most of these
 * hold a zip archive and a "source" folder of resource files, and parent and child also hold a
 * "text/json.txt" question log. The directory getters create missing folders along the way, so
 * callers get usable paths without setting up the tree first. Question logs are used in the order
 * create, append, read: create*QuestionFile empties json.txt, writer* append one record per call,
 * and read* join all lines. Failures are printed and turned into empty strings, null or false
 * rather than thrown.
 */
package com.app.hope.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.app.hope.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * True only when the state equals MEDIA_MOUNTED, so a read-only mount, which reports a
     * different state, gives false.
     */
    public static boolean isSDCardEnable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 得到父母数据的总文件包
     */
    public static File getParentRootFile(Context context) {
        // mkdir creates a single level and its result is ignored, so the File is returned even if
        // creation failed.
        File rootFile = context.getExternalFilesDir("parent");
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }
        return rootFile;
    }

    /**
     * 得到孩子数据的文件包
     */
    private static File getChildBaseFile(Context context) {
        File rootFile = context.getExternalFilesDir("child");
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }
        return rootFile;
    }


    private static File getGameBaseFile(Context context) {
        File rootFile = context.getExternalFilesDir("game");
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }
        return rootFile;
    }


    /**
     * 按照不同的年龄级别获取Game资源数据
     */
    public static File getGameRootFileByAge(Context context, String age) {
        File baseFile = getGameBaseFile(context);
        // The age string is used as a folder name exactly as given; for example, age "3" resolves
        // to game/3 under the external files directory.
        baseFile = new File(baseFile, age);
        if (!baseFile.exists()) {
            baseFile.mkdir();
        }
        return baseFile;
    }


    /**
     * 按照不同的年龄级别获取child所有数据的根路径
     */
    public static File getChildRootFileByAge(Context context, String tagAge) {
        File babyRootFile = getChildBaseFile(context);
        babyRootFile = new File(babyRootFile, tagAge);
        if (!babyRootFile.exists()) {
            babyRootFile.mkdir();
        }
        return babyRootFile;
    }


    /**
     * 是否含有家长数据的zip文件
     */
    public static boolean hasParentZip(Context context) {
        boolean isHas = false;
        File parentRootFile = getParentRootFile(context);
        if (parentRootFile.exists()) {
            // Matching is by name suffix only, so any file whose name ends in "zip" counts, with
            // or without a dot before it; directories are skipped.
            for (File file : parentRootFile.listFiles()) {
                if (file.isFile() && file.getName().endsWith("zip")) {
                    isHas = true;
                    break;
                }
            }
        }
        return isHas;
    }


    /**
     * 判断年龄段中看是否有对应的ZIP包
     */
    public static boolean hasChildZipByAge(Context context, String tagAge) {
        boolean isHasZip = false;
        File rootFile = getChildRootFileByAge(context, tagAge);
        if (rootFile.exists()) {
            for (File file : rootFile.listFiles()) {
                if (file.isFile() && file.getName().endsWith("zip")) {
                    isHasZip = true;
                    break;
                }
            }
        }
        return isHasZip;
    }


    /**
     * 得到父母的Zip包路径
     */
    public static String getParentZipFile(Context context) {
        File rootFile = getParentRootFile(context);
        // The directory is listed before hasParentZip lists it again, and the first match in
        // listFiles order wins, which is not a sorted order.
        File[] files = rootFile.listFiles();
        // Stays empty when no zip exists, so callers must treat "" as absent.
        String filePath = "";
        if (hasParentZip(context)) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith("zip")) {
                    // Joins the folder's absolute path with the file name, which gives the same
                    // path as the matched file's absolute path.
                    filePath = rootFile.getAbsolutePath() + File.separator + file.getName();
                    break;
                }
            }
        }
        return filePath;
    }

    /**
     * 按照年龄段得到Zip包的路径
     */
    public static String getChildZipFileByAge(Context context, String tagAge) {
        File rootFile = getChildRootFileByAge(context, tagAge);
        File[] files = rootFile.listFiles();
        String filePath = "";
        if (hasChildZipByAge(context, tagAge)) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith("zip")) {
                    filePath = rootFile.getAbsolutePath() + File.separator + file.getName();
                    break;
                }
            }
        } else {
            // Only the child variant logs a missing zip; the parent and game variants return ""
            // silently.
            LogUtils.e("-----------", "本地没有找到ZIP文件");
        }
        return filePath;
    }


    /**
     * 得到父母的资源文件
     */
    public static String getParentResourceFile(Context context) {
        File rootFile = getParentRootFile(context);
        // This folder is where getParentBitmapByName looks up images by name.
        File sourceFile = new File(rootFile, "source");
        if (!sourceFile.exists()) {
            sourceFile.mkdir();
        }
        return sourceFile.getAbsolutePath();
    }


    /**
     * 按照不同的年龄段得到不同的资源数据
     */
    public static String getChildResourceFileByAge(Context context, String age) {
        File rootFile = getChildRootFileByAge(context, age);
        // getChildBitmapPathByName and getChildMusicPathByName resolve their names inside this
        // folder.
        File sourceFile = new File(rootFile, "source");
        if (!sourceFile.exists()) {
            sourceFile.mkdir();
        }
        return sourceFile.getAbsolutePath();
    }


    /**
     * 创建父母的无位置问题文件-------JSON文件
     * 先删除之前的数据，再创建新的空白数据
     */
    public static boolean createParentQuestionFile(Context context) {
        boolean isCreateSuccess = false;
        try {
            File textRootFile = new File(getParentRootFile(context), "text");
            if (!textRootFile.exists()) {
                textRootFile.mkdir();
            }
            File saveFile = new File(textRootFile, "json.txt");
            // If the delete fails, createNewFile finds the old file still present and returns
            // false, so a false result can mean the log was not emptied.
            if (saveFile.exists()) {
                saveFile.delete();
            }
            // Throws IOException when the text folder could not be created; the catch turns that
            // into a false result.
            isCreateSuccess = saveFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isCreateSuccess;
    }

    /**
     * 创建孩子不同年龄段的问题文件
     * 先删除之前的数据，再创建新的空白数据
     */
    public static boolean createChildQuestionFileByAge(Context context, String tagAge) {
        boolean isCreateSuccess = false;
        try {
            // Same delete-then-create steps as the parent version, but inside child/<tagAge>/text.
            File textRootFile = new File(getChildRootFileByAge(context, tagAge), "text");
            if (!textRootFile.exists()) {
                textRootFile.mkdir();
            }
            File saveFile = new File(textRootFile, "json.txt");
            if (saveFile.exists()) {
                saveFile.delete();
            }
            isCreateSuccess = saveFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isCreateSuccess;
    }


    /**
     * 得到父母关于JSON文件
     */
    private static File getParentTextFile(Context context) {
        // Only builds the path without creating anything, so the writers and readers depend on
        // createParentQuestionFile having made the text folder.
        File textRootFile = new File(getParentRootFile(context), "text");
        return new File(textRootFile, "json.txt");
    }

    /**
     * 得到孩子不同年龄段的JSON文件
     */
    private static File getChildTextFileByAge(Context context, String tagAge) {
        // Builds the path without creating folders, so createChildQuestionFileByAge must run
        // before the first write for the age.
        File textRootFile = new File(getChildRootFileByAge(context, tagAge), "text");
        return new File(textRootFile, "json.txt");
    }


    /**
     * 写入父母无位置信息的问题
     *
     * @param context  上下文
     * @param jsonData 写入的Json数据
     */
    public static void writerParentQuestion(Context context, String jsonData) {
        // Append mode. The file is only emptied by createParentQuestionFile. FileWriter
        // creates json.txt if missing, but not the text directory, so a failure here is only
        // printed. The writer is closed also when a write fails.
        try (FileWriter fileWriter = new FileWriter(getParentTextFile(context), true)) {
            jsonData = jsonData + ",\n";
            fileWriter.write(jsonData, 0, jsonData.length());
            fileWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 按照不同的年龄段来写无位置信息的Json问题
     *
     * @param context  上下文
     * @param tagAge   年龄段标识
     * @param jsonData 写入的数据
     */
    public static void writerChildQuestionByAge(Context context, String tagAge, String jsonData) {
        // Opens in append mode like the parent writer, so records from earlier calls stay until
        // createChildQuestionFileByAge empties the file.
        try (FileWriter fileWriter = new FileWriter(getChildTextFileByAge(context, tagAge), true)) {
            // Each record ends with a comma and a newline; writing {"a":1} and then {"b":2} leaves
            // the two lines {"a":1}, and {"b":2}, in the file.
            jsonData = jsonData + ",\n";
            fileWriter.write(jsonData, 0, jsonData.length());
            fileWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取父母无位置信息问题
     */
    public static String readParentQuestion(Context context) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String readStr = "";
        try {
            // A missing file makes FileReader throw; the outer catch prints it and the method
            // returns "".
            fileReader = new FileReader(getParentTextFile(context));
            bufferedReader = new BufferedReader(fileReader);
            String tempStr = "";
            try {
                while ((tempStr = bufferedReader.readLine()) != null) {
                    // readLine drops line breaks, so the two example lines read back as
                    // {"a":1},{"b":2}, with a trailing comma that the caller must deal with.
                    readStr = readStr + tempStr;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the FileReader; the separate FileReader
                // close covers the case where the BufferedReader was never created.
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return readStr;
    }

    /**
     * 按照年龄段读取数据
     */
    public static String readChildQuestionByAge(Context context, String tagAge) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String readStr = "";
        try {
            // Reads child/<tagAge>/text/json.txt and returns "" when it is missing, as the parent
            // reader does.
            fileReader = new FileReader(getChildTextFileByAge(context, tagAge));
            bufferedReader = new BufferedReader(fileReader);
            String tempStr = "";
            try {
                while ((tempStr = bufferedReader.readLine()) != null) {
                    // Lines are joined with no separator, so the result is the comma-terminated
                    // records run together.
                    readStr = readStr + tempStr;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return readStr;
    }


    /**
     * 获取父母资源图片的bitmap
     */
    public static Bitmap getParentBitmapByName(Context context, String name) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            // The name is joined as given and must include its extension; for example, "cat.png"
            // resolves to parent/source/cat.png.
            String filePath = getParentResourceFile(context) + File.separator + name;
            inputStream = new FileInputStream(filePath);
            // decodeStream returns null for data it cannot decode, and a missing file is caught
            // below, so callers must handle a null Bitmap in both cases.
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * 按照不同的年龄获取图片的路径，文件不存在时返回空字符串
     */
    public static String getChildBitmapPathByName(Context context, String tagAge, String name) {
        String filePath = "";
        try {
            filePath = getChildResourceFileByAge(context, tagAge) + File.separator + name;
            File file = new File(filePath);
            // An empty string, not null, signals a missing image, so callers should test for "".
            if (!file.exists()) {
                filePath = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            filePath = "";
        }
        return filePath;
    }


    /**
     * 按照图片的名称和年龄获取mp3的地址
     *
     * @param context 上下文
     * @param tagAge  年龄
     * @param name    音频文件的tag
     * @return 音频文件的地址
     */
    public static String getChildMusicPathByName(Context context, String tagAge, String name) {
        // Unlike getChildBitmapPathByName, this does not check that the file exists, and unlike
        // the game variant it adds no extension, so the name must already end in its suffix.
        return getChildResourceFileByAge(context, tagAge) + File.separator + name;
    }


    public static String getGameResourceFileByAge(Context context, String age) {
        File rootFile = getGameRootFileByAge(context, age);
        File sourceFile = new File(rootFile, "source");
        if (!sourceFile.exists()) {
            sourceFile.mkdir();
        }
        return sourceFile.getAbsolutePath();
    }

    public static String getGameZipFileByAge(Context context, String age) {
        File rootFile = getGameRootFileByAge(context, age);
        File[] files = rootFile.listFiles();
        String filePath = "";
        // The same first-match suffix lookup as the parent and child getters, returning "" when
        // the age folder holds no zip.
        if (hasGameZipByAge(context, age)) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith("zip")) {
                    filePath = rootFile.getAbsolutePath() + File.separator + file.getName();
                    break;
                }
            }
        }
        return filePath;
    }

    /**
     * 判断GAME资源是否存在
     */
    public static boolean hasGameZipByAge(Context context, String age) {
        boolean isHasZip = false;
        File rootFile = getGameRootFileByAge(context, age);
        if (rootFile.exists()) {
            for (File file : rootFile.listFiles()) {
                if (file.isFile() && file.getName().endsWith("zip")) {
                    isHasZip = true;
                    break;
                }
            }
        }
        return isHasZip;
    }

    public static String getGameMusicPathByName(Context context, String age, String name) {
        // Appends ".mp3" to the name without checking that it exists; for example, name "apple"
        // and age "3" resolve to game/3/source/apple.mp3.
        return getGameResourceFileByAge(context, age) + File.separator + name + ".mp3";
    }


    public static String getGameBitmapPathByName(Context context, String age, String name) {
        // Same as the music path but with ".jpg", so the image files must use exactly that
        // lowercase extension.
        return getGameResourceFileByAge(context, age) + File.separator + name + ".jpg";
    }


    /**
     * 获取对应报告保存的路径
     */
    public static File getReportSaveFile(Context context, String level) {
        // Reports are kept apart from the parent, child and game trees, in pdf/<level>.
        File rootFile = context.getExternalFilesDir("pdf");
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }
        File pdfFile = new File(rootFile, level);
        if (!pdfFile.exists()) {
            pdfFile.mkdir();
        }
        return pdfFile;
    }


    /**
     * 根据等级获取PDF的位置
     *
     * @param context 上下文
     * @param level   PDF对应的等级
     */
    public static String getReportPDFByLevel(Context context, String level) {
        File file = getReportSaveFile(context, level);
        // Stays null when no file ends in "pdf", unlike the zip getters, which return "".
        String path = null;
        // The first matching entry in listing order is returned when several PDFs share a level.
        for (File childFile : file.listFiles()) {
            if (childFile.isFile() && childFile.getName().endsWith("pdf")) {
                path = file.getAbsolutePath() + File.separator + childFile.getName();
                break;
            }
        }
        return path;
    }
}
