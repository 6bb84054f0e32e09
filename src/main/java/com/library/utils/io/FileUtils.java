/*
 * Static helpers for Android file handling: copying, moving and recursively deleting files,
 * building app-specific paths under the external storage root, listing and sorting directory
 * contents, inspecting path strings for names and extensions, and saving or loading
 * Java-serialized objects. Most external-storage helpers first check the storage state, either
 * throwing IllegalStateException or returning false. ROOTPATH is shared state, set once by the
 * static initializer and used by getParentPath as its fallback. Path-string helpers work on plain
 * '/' and '.' positions and do not touch the file system. Most failures are logged through Debug
 * and turned into null or false rather than thrown.
 */
package com.library.utils.io;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.library.utils.debug.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtils {

    /**
     * Mutable public root path, ending with a slash; the static block replaces the literal default
     * with the real external storage directory when the class loads.
     */
    public static String ROOTPATH = "/sdcard/";
    static{
        ROOTPATH = Environment.getExternalStorageDirectory().getPath() + "/";
    }
    /**
     * ファイルをコピーすより.ストリームで転送する事でOOMを避ける
     * 
     * @param pIn
     * @param pOut
     * @throws IOException
     */
    public static void copyFile(File pIn, File pOut) throws IOException {
        // The input stream is opened before the try, so a missing source throws
        // FileNotFoundException to the caller without anything left open; once inside the try,
        // both streams are closed even if the output cannot be created or the copy fails.
        FileInputStream lInputStream = new FileInputStream(pIn);
        FileOutputStream lOutputStream = null;

        try {
            lOutputStream = new FileOutputStream(pOut);
            IOUtils.copy(lInputStream, lOutputStream);
        } finally {
            IOUtils.closeStream(lInputStream);
            IOUtils.closeStream(lOutputStream);
        }
    }

    public static void moveFile(File pIn, File pOut) {
        // The boolean from renameTo is not passed back, so the caller cannot tell whether the move
        // happened.
        pIn.renameTo(pOut);
    }

    /**
     * Deletes depth-first, because File.delete only removes empty directories; the first child
     * that cannot be deleted stops the walk and false is returned, leaving the rest in place.
     */
    public static boolean deleteDirectory(final File pFileOrDirectory) {
        if (pFileOrDirectory.isDirectory()) {
            for (final String lChild : pFileOrDirectory.list()) {
                boolean success = deleteDirectory(new File(pFileOrDirectory, lChild));
                if (!success) {
                    return false;
                }
            }
        }

        return pFileOrDirectory.delete();
    }

    /**
     * A null name gives false without checking storage; otherwise an unreadable storage state
     * throws instead of returning false.
     */
    public static boolean isFileExistingOnExternalStorage(String pFilename) {
        if(pFilename == null) {
            return false;
        }

        if (!isExternalStorageReadable()) {
            throw new IllegalStateException("External Storage is not readable.");
        }

        File lFile = new File(pFilename);
        return lFile.exists();
    }

    /**
     * Builds "<external root>/Android/data/<package name>/" as a string; nothing is created on
     * disk.
     */
    public static String getAppAndroidDataPathOnExternalStorage(Context pContext){
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory());
        builder.append("/Android/data/");
        builder.append(pContext.getApplicationInfo().packageName);
        builder.append("/");
        return builder.toString();
    }

    /**
     * Same app data folder with "cache/" appended; the directory may not exist yet.
     */
    public static File getExternalCacheDir(Context context) {

        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {

        // Uses the external cache folder only when storage is mounted read-write, and otherwise
        // the app's internal cache, so the returned file may sit in either place.
        String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? getExternalCacheDir(context).getPath() : context.getCacheDir().getPath();

        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * Creates the whole path as directories with mkdirs, even when it names a file; true if it
     * already exists or was created, false when storage is not writeable or the path is null.
     */
    public static boolean createFile(String filePath) {
        boolean result = false;
        if (isExternalStorageWriteable() && filePath != null) {
            File lFile = new File(filePath);
            if (!lFile.exists()) {
                result = lFile.mkdirs();
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns only non-hidden subdirectory names, sorted; null for a null, empty or missing path,
     * or on any error.
     */
    public static String[] getFolders(String path) {
        String[] lFolders = null;
        File lFile = null;

        try {
            if (path != null && !"".equals(path)) {
                lFile = new File(path);
            }

            if (lFile != null && lFile.exists()) {
                lFolders = lFile.list(new DirFilter());
                if (lFolders != null) {
                    lFolders = sort(lFolders);
                }
            }
        } catch (Exception e) {
            Debug.PrintError(e);
        }
        return lFolders;
    }

    /**
     * Two passes: Collections.sort orders names case-sensitively, then repeated adjacent swaps
     * reorder them case-insensitively, so ["b","A","a"] ends as ["A","a","b"]. Any exception, such
     * as a null array or element, returns null.
     */
    public static String[] sort(String[] files) {
        String[] lFormerChar = null;

        try {
            List<String> fileNamesList = new ArrayList<String>();
            for (int i = 0; i < files.length; i++) {
                fileNamesList.add(files[i]);
            }

            Collections.sort(fileNamesList);
            lFormerChar = fileNamesList.toArray(new String[files.length]);
            String lSteamStr;
            for (int i = 0; i < lFormerChar.length; i++) {

                for (int j = 0; j < lFormerChar.length - 1; j++) {
                    if (lFormerChar[j].compareToIgnoreCase(lFormerChar[j + 1]) > 0) {
                        lSteamStr = lFormerChar[j + 1];
                        lFormerChar[j + 1] = lFormerChar[j];
                        lFormerChar[j] = lSteamStr;
                    }
                }
            }
        } catch (Exception ex) {
            Debug.PrintError(ex);
            lFormerChar = null;
        }

        return lFormerChar;
    }

    /**
     * Returns full paths of the direct children, or null when the directory does not exist; the
     * storage-readable check can throw IllegalStateException.
     */
    public static ArrayList<String> getListFilesOnExternalStorage(String pDirectory) {
        if (!isFileExistingOnExternalStorage(pDirectory)) {
            return null;
        }

        ArrayList<String> lResultFileList = new ArrayList<String>();

        File lDirectoryFile = new File(pDirectory);
        File[] lDirectoryFileList = lDirectoryFile.listFiles();

        for (File lFile : lDirectoryFileList) {
            lResultFileList.add(lFile.getPath());
        }

        return lResultFileList;
    }

    public static String[] getListFilesOnAssert(AssetManager am, String pDirectory) {
        String[] files = null;
        try {
            // AssetManager.list gives bare names; each is then prefixed with the directory and a
            // slash so it can be opened directly. An IOException returns null.
            files = am.list(pDirectory);
        } catch (IOException e) {
            e.printStackTrace();
            return files;
        }

        for (int i = 0, j = files.length; i < j; i++) {
            files[i] = pDirectory + "/" + files[i];
        }

        return files;
    }

    /**
     * True only for an existing directory with no children; a plain file, a missing path or an
     * error gives false.
     */
    public static boolean judgeFileIsNull(String folderPath) {
        boolean mRetValue = false;

        try {
            File mFile = new File(folderPath);
            if (mFile.isDirectory()) {
                File[] childFile = mFile.listFiles();
                if (childFile.length == 0) {
                    mRetValue = true;
                }
            }
        } catch (Exception ex) {
            Debug.PrintError(ex);
        }

        return mRetValue;
    }

    /**
     * Strips a leading "/mnt", so "/mnt/sdcard/a" becomes "/sdcard/a"; other paths come back
     * unchanged.
     */
    public static String deleteMnt(String path) {
    	if(path.startsWith("/mnt")){
    		return path.substring(4);
    	}
    	return path;
    }
    
    public static String addMnt(String path){
    	// Adds "/mnt" only when the device's external storage path itself starts with "/mnt" and
    	// the given path does not yet have it, undoing deleteMnt for such devices.
    	String sdCardPath = Environment.getExternalStorageDirectory().getPath();
    	if(sdCardPath.startsWith("/mnt") && !path.startsWith("/mnt")){
    		return "/mnt" + path;
    	}
    	return path;
    }
    
    /**
     * Returns a File only when the path is non-null and exists, so callers can treat null as
     * missing.
     */
    public static File getFile(String path){
    	File f = null;
        if(path != null){
            f = new File(path);
            if(!f.exists()){
            	f = null;
            }
        }
        return f;
    }
    
    /**
     * Takes the name of the directory that holds the last path element: "/a/b/c.txt" cuts to
     * "/a/b" and then yields "b". A path with no slash makes substring throw.
     */
    public static String getFolderName(String path) {
        if (path == null) {
            return null;
        }
        int intTemp = path.lastIndexOf("/");
        String strTemp = path.substring(0, intTemp);
        intTemp = strTemp.lastIndexOf("/");
        strTemp = strTemp.substring(intTemp + 1, strTemp.length());

        return strTemp;

    }

    public static String getParentPath(String path) {
        // Falls back to ROOTPATH when the path is null, does not exist, or its parent is missing,
        // empty or "/"; otherwise returns the parent with a trailing slash.
        String parentPath = ROOTPATH;
        if (path != null && isFileExistingOnExternalStorage(path)) {
            File file = new File(path);
            parentPath = file.getParent() + "/";
            File f = new File(parentPath);
            try {
                if(f == null || !f.exists() || f.getPath().equals("") || f.getPath().equals("/"))
                    parentPath = ROOTPATH;
            } catch (Exception e) {
                parentPath = ROOTPATH;
            }
        }
        return parentPath;
    }

    public static String getFileSuffix(String path) {
        String suffix = null;
        if (path != null && !"".equals(path)) {
            int lastDotIndex = path.lastIndexOf(".");
            // A dot at index 0 is not an extension, so ".nomedia" gives null while "photo.jpg"
            // gives "jpg"; a trailing dot gives an empty string.
            if (lastDotIndex > 0 && (lastDotIndex + 1) <= path.length()) {
                suffix = path.substring(lastDotIndex + 1, path.length());
            }
        }
        return suffix;
    }

    public static boolean isValidImageFile(String path) { // 判断是否是有效的图片文件

        boolean isimagegFile = false;
        if (path == null || path.equalsIgnoreCase("")) {
            return isimagegFile;
        }

        // The path must contain a slash and be at least four characters; the extension after the
        // last dot is lowercased before the match, so "/x/A.JPG" counts as an image.
        int idx = path.lastIndexOf("/");
        if (idx < 0 || path.length() < 4) {
            return isimagegFile;
        }
        if (path.equals("")) {
            return isimagegFile;
        }
        int index = path.lastIndexOf(".");
        if (index != -1) {
            String proFileName = path.substring(index + 1, path.length());
            proFileName = proFileName.toLowerCase();
            if (proFileName.equals("bmp") || proFileName.equals("jpg") || proFileName.equals("jpeg")
                    || proFileName.equals("peg") || proFileName.equals("png") ||
                    proFileName.equals("gif") || proFileName.equals("wbmp")) {
                isimagegFile = true;
            }
        }
        return isimagegFile;
    }
    
    public static void openFile(Context context, String path) {
        try {
            // With no extension the MIME type stays empty; getMimeTypeFromExtension can also
            // return null for unknown extensions. Either way the intent is still sent, and a
            // missing handler is caught and logged.
            String type = "";
            String extension = getFileSuffix(path);
            if (!TextUtils.isEmpty(extension)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), type);
            // Needed because the context may not be an Activity, and starting an activity from
            // another kind of context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            Debug.e(ex);
        }
    }
    
    /**
     * Inserts the suffix before the extension: ("dir/a.png", "_1") gives "dir/a_1.png"; with no
     * usable dot the suffix is appended to the whole path.
     */
    public static String renameFile(String path, String suffix){
    	String filename = getFileNameWithoutSuffix(path);
    	if(filename == null){
    		return path + suffix;
    	}
    	return filename + suffix + "." + getFileSuffix(path);
    }
    
    /**
     * Everything before the last dot, or null when there is no dot or it is the first character.
     */
    public static String getFileNameWithoutSuffix(String path){
    	String prefix = null;
        if (path != null && !"".equals(path)) {
        	int lastDotIndex = path.lastIndexOf(".");
        	if(lastDotIndex > 0){
        		prefix = path.substring(0, lastDotIndex);
        	}
        }
        return prefix;
    }
    
    /**
     * True if the file already exists or was created; when the parent directory is missing it is
     * made with mkdirs first, and a failed mkdirs or an IOException returns false.
     */
    public static boolean createNewFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }

            if(file.isDirectory()){
                return file.mkdirs();
            }

            else {
                String parentPath = file.getAbsoluteFile().getParent();
                File parent = new File(parentPath);
                if (parent.exists()) {
                    try {
                        return file.createNewFile();
                    } catch (IOException e) {
                        Debug.e(e);
                    }
                } else {
                    File parentTemp = new File(parentPath);
                    if(parentTemp.mkdirs()){
                        try {
                            return file.createNewFile();
                        } catch (IOException e) {
                            Debug.e(e);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * このアプリ専用の外部ストレージパスを取得する
     * 
     * @param pFilePath ファイル名
     * @return ファイルのフルパス
     */
    public static String getAbsolutePathOnExternalStorage(Context pContext, String pFilePath) {
        // Builds "<external root>/Android/data/<package>/files/<pFilePath>"; the two
        // Context-taking directory helpers below resolve names through this path.
        return Environment.getExternalStorageDirectory() + "/Android/data/" + pContext.getApplicationInfo().packageName + "/files/" + pFilePath;
    }

    /**
     * 外部ストレージのパスからフルパスを取得する
     * 
     * @param pFilePath ファイル名
     * @return ファイルのフルパス
     */
    public static String getAbsolutePathOnExternalStorage(String pFilePath) {
        return Environment.getExternalStorageDirectory() + "/" + pFilePath;
    }

    /**
     * 外部ストレージのディレクトリ存在を確認し、存在しない場合は作成する．
     * 
     * @param pDirectory ディレクトリ名
     * @return 存在または作成に成功した場合は true
     */
    public static boolean ensureDirectoriesExistOnExternalStorage(Context pContext, String pDirectory) {
        // Already existing counts as success; only then is write access required, and a read-only
        // or unmounted storage throws rather than returning false.
        if (isDirectoryExistingOnExternalStorage(pContext, pDirectory)) {
            return true;
        }

        if(!isExternalStorageWriteable()) {
            throw new IllegalStateException("External Storage is not writeable.");
        }

        String lAbsoluteDirectoryPath = getAbsolutePathOnExternalStorage(pContext, pDirectory);
        File lFile = new File(lAbsoluteDirectoryPath);
        return lFile.mkdirs();
    }

    /**
     * 外部ストレージのディレクトリの存在を確認する．
     * 
     * @param pDirectory ディレクトリ名
     * @return ディレクトリが存在する場合
     */
    public static boolean isDirectoryExistingOnExternalStorage(Context pContext, String pDirectory) {
        if(!isExternalStorageReadable()) {
            throw new IllegalStateException("External Storage is not readable.");
        }

        String lAbsoluteFilePath = getAbsolutePathOnExternalStorage(pContext, pDirectory);

        File lFile = new File(lAbsoluteFilePath);

        // A regular file at that path gives false, since it must also be a directory.
        return (lFile.exists() && lFile.isDirectory());
    }

    /**
     * 外部ストレージに対して書き込み可能かを確認する
     * 
     * @return 書き込み可能な場合
     */
    public static boolean isExternalStorageWriteable() {
        String lExternalStorageState = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED allows writing; MEDIA_MOUNTED_READ_ONLY is accepted by the readable
        // check below but not here.
        return lExternalStorageState.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 外部ストレージに対して読み込み可能かを確認する
     * 
     * @return 読み込み可能な場合
     */
    public static boolean isExternalStorageReadable() {
        String lExternalStorageState = Environment.getExternalStorageState();
        return (lExternalStorageState.equals(Environment.MEDIA_MOUNTED) ||
                lExternalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY));
    }

    /**
     * Used by getFolders to keep only visible subdirectories.
     */
    public static class DirFilter implements FilenameFilter {

        /**
         * This single-argument overload is not part of FilenameFilter, so File.list never calls
         * it; only the two-argument method below filters.
         */
        public boolean accept(File f) {
            return f.isDirectory();
        }

        @Override
        public boolean accept(File dir, String filename) {
            File subFile = null;
            try {

                // Builds the child by string joining with "/", then requires it to exist, be a
                // directory and not be hidden; any exception is logged and the entry is rejected.
                subFile = new File(dir + "/" + filename);
                if (subFile != null
                        && subFile.exists()
                        && subFile.isDirectory()
                        && !subFile.isHidden()) {
                    return true;
                }
            } catch (Exception e) {
                Debug.PrintError(e);
            }

            return false;
        }
    }

    public static boolean checkPicPath(String picPath) {
        boolean result = false;
        try {
            // Without a dot, lastIndexOf gives -1 and the whole lowercased path is compared as the
            // extension; a null path throws and is caught, giving false.
            String extension = picPath.substring(picPath.lastIndexOf(".")+1,picPath.length()).toLowerCase();
            if(extension.equals("jpg")||extension.equals("gif")||extension.equals("png")||extension.equals("jpeg")||extension.equals("bmp")){
                result = true;
            }
        } catch (Exception e) {
            Debug.e(e);
        }
        return result;
    }

    /**
     * Serializableオブジェクトを保存する
     * @param obj
     * @param path
     */
    public static boolean saveSerializableFile(Serializable obj , String path){

        // Opening and writing are kept in separate try blocks: if opening fails only the file
        // stream is closed, since the object stream was never made.
        FileOutputStream out = null;
        ObjectOutputStream s = null;

        try {
            File file = new File(path);

            if (!file.exists()) {
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            s = new ObjectOutputStream(out);
        } catch (Exception e) {
            Debug.e(e);
            IOUtils.closeStream(out);
            return false;
        }

        try {
            s.writeObject(obj);
            s.flush();
        } catch (Exception e) {
            Debug.e(e);
            return false;
        } finally {
            if (s != null) {
                try {
                    // Closing the ObjectOutputStream also closes the FileOutputStream under it, so
                    // the file is released on both the success and write-failure paths.
                    s.close();
                } catch (IOException e) {
                    Debug.e(e);
                }
            }
        }
        return true;
    }

    /**
     * Returns null when the file is missing and when reading or casting fails; the caller cannot
     * tell the two cases apart.
     */
    public static Serializable getSerializableFile(String path){

        FileInputStream in = null;
        ObjectInputStream s = null;
        Serializable temp = null;
        try {
            File file = new File(path);

            if (!file.exists()) {
                return null;
            }

            in = new FileInputStream(file);
            s = new ObjectInputStream(in);
            temp = (Serializable) s.readObject();
        } catch (Exception e) {
            Debug.e(e);
        } finally {
            // Only the file stream is closed here, which frees the file handle underneath the
            // object stream.
            IOUtils.closeStream(in);
        }

        return temp;
    }

    /**
     * Missing files are ignored, and the result of delete is not reported.
     */
    public static void deleteSerializableFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Debug.e(e);
        }
    }
    /**
     * Clears a file, or the contents of a directory, keeping the directory itself.
     */
    public static boolean  deleteFile(File file) {
        return deleteFile(file, false);
    }

    /**
     * Children are always deleted with delSelf true, so the whole subtree goes. For a non-empty
     * directory the result stays true whatever the child deletions return; only a single file or
     * an empty directory reports its own delete, and a null or missing file gives false.
     */
    public static boolean deleteFile(File file, boolean delSelf) {
        boolean result = true;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                result = file.delete();
            } else if (file.isDirectory()) {
                File[] childFile = file.listFiles();
                if (childFile == null || childFile.length == 0) {
                    result = !delSelf || file.delete();
                } else {
                    for (File f : childFile) {
                        deleteFile(f, true);
                    }
                    if (delSelf) {
                        file.delete();
                    }
                }
            }
        } else {
            result = false;
        }
        return result;
    }

}
