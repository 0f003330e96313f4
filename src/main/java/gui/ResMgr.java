/*
 * Loads skin resources (audio clips, TrueType fonts, icons and text lines) either from the
 * classpath under /resources/ when the skin name is "skinDefault.dat", or from a jar file in the
 * skins folder under the working directory. Each dispatcher (getAudioClip, getFileContent,
 * getFont, getIcon) picks the source by that name and delegates to a FromResources or FromJar
 * variant. Jar entries are reached by scanning with JarInputStream or through a jar: URL. It also
 * reads and writes deflate-compressed line files by path, lists skin files, builds help page URLs
 * and looks up translated strings.
 */
package gui;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.swing.ImageIcon;

/**
* Helps to manage the application resources.
* <br>The resources are read either from the default skin (the application resources)
* or from a skin jar file in the skins directory.
* <br>The available resources are : <br>
* <b>- </b>audio<br>
* <b>- </b>fonts<br>
* <b>- </b>icons<br>
* <b>- </b>text files<br>
* <b>- </b>translated text, read from the strings .properties file<br>
*/

public final class ResMgr {
	
	/**
	 * Used only for getClass(), so resource paths resolve through this class; the leading slash
	 * from getDirForResources makes them absolute from the classpath root.
	 */
	private static final ResMgr cvResMgr = new ResMgr();

	private ResMgr() {
		super();
	}

	/**
	 * Returns null rather than throwing when loading fails, since both variants swallow every
	 * exception.
	 */
	protected static AudioClip getAudioClip(String pSkin, String pFile) {
		if (pSkin.equals("skinDefault.dat")) {
			return getAudioClipFromResources(pFile);
		} else {
			return getAudioClipFromJar(pSkin, pFile);
		}
	}
    
    /**
     * Builds a URL of the form jar: + file URL of the skin jar + !/ + pFile and lets Applet load
     * the entry from it; any exception, including a malformed URL, leaves the result null.
     */
    protected static AudioClip getAudioClipFromJar(String pSkin, String pFile) {
		AudioClip ac = null;
		String jar = getJarUrl(pSkin);
		// load the AudioClip into memory
		try {
			ac = Applet.newAudioClip(new URL(jar  + pFile));			
			}
		catch (Exception e) {
			}
		return ac;
        }
        
	protected static AudioClip getAudioClipFromResources (String pFile) {
		AudioClip ac = null;		
		// load the AudioClip into memory
		try {
			ac = Applet.newAudioClip(cvResMgr.getClass().getResource(getDirForResources() + pFile));			
			}
		catch (Exception e) {
			}
		return ac;
		}

    protected static String getDirForHelp() {
		String sep = System.getProperty("file.separator");
		return getDirForUser() + "help" + sep;
        }
        
	/**
	 * A classpath path with forward slashes and a leading slash, unlike the file-system folders
	 * here, which end in the platform separator.
	 */
	protected static String getDirForResources() {
		return "/resources/";
		}

    protected static String getDirForSkins() {
		String sep = System.getProperty("file.separator");
		return getDirForUser() + "skins" + sep;
		}
    
	protected static String getDirForSystem() {
		String sep = System.getProperty("file.separator");
		String rep = System.getProperty("user.home") + sep;
		return rep;
		}
    
	/**
	 * The working directory, used as the base for the help folder, the skins folder and the score
	 * files.
	 */
	protected static String getDirForUser() {
		String sep = System.getProperty("file.separator");
		String rep = System.getProperty("user.dir") + sep;
		return rep;
		}
		
	protected static Object[] getFileContent(String pSkin, String pFile) throws Exception {
		if (pSkin.equals("skinDefault.dat")) {
			return getFileContentFromResources(pFile);
		} else {
			return getFileContentFromJar(pSkin, pFile);		
		}
	}

	/**
	 * Returns each line of the entry named pFile, inside the skin jar, as one String element of
	 * the array.
	 */
	protected static Object[] getFileContentFromJar(String pSkin, String pFile) throws Exception {
		// access to the skin file
		FileInputStream fis = new FileInputStream(getDirForSkins() + pSkin);
		// The file is closed in finally, so a corrupt jar or entry leaves it closed.
		try {
			BufferedInputStream bis = new BufferedInputStream(fis);
			// search the entry
			JarInputStream jis = new JarInputStream(bis);
			JarEntry entry;
			// Reads entries until one whose name equals pFile exactly; the JarInputStream then
			// supplies that entry's bytes to the readers below, so pFile must be the full path
			// inside the jar.
			do {
				entry = jis.getNextJarEntry();
				}
			while (entry != null && !entry.getName().equals(pFile));
			// read the inputstream from the entry
			InputStreamReader isr = new InputStreamReader(jis);
			BufferedReader br = new BufferedReader(isr);
			List c = new ArrayList();
			String s;
			while ((s = br.readLine()) != null) {
				c.add(s);
				}
			br.close();
			isr.close();
			jis.close();
			bis.close();
			return c.toArray();
		} finally {
			fis.close();
		}
		}
	
	protected static Object[] getFileContentFromResources(String pFile) throws Exception {
		InputStream is = cvResMgr.getClass().getResourceAsStream(getDirForResources() + pFile);
		BufferedInputStream bis = new BufferedInputStream(is);
		InputStreamReader isr = new InputStreamReader(bis);
		BufferedReader br = new BufferedReader(isr);
		List c = new ArrayList();
		String s;
		while ((s = br.readLine()) != null) {
			c.add(s);
			}
		br.close();
		isr.close();
		bis.close();
		is.close();
		return c.toArray();
		}

	/**
	 * Same entry scan as getFileContentFromJar, but the jar itself is a classpath resource under
	 * /resources/ rather than a file in the skins folder.
	 */
	protected static Object[] getFileContentFromJarResources(String pSkin, String pFile) throws Exception {
		InputStream is = cvResMgr.getClass().getResourceAsStream(getDirForResources() + pSkin);
		BufferedInputStream bis = new BufferedInputStream(is);
		// search the entry
		JarInputStream jis = new JarInputStream(bis);
		JarEntry entry;
		do {
			entry = jis.getNextJarEntry();
			}
		while (entry != null && !entry.getName().equals(pFile));
		// read the inputstream from the entry
		InputStreamReader isr = new InputStreamReader(jis);
		BufferedReader br = new BufferedReader(isr);
		List c = new ArrayList();
		String s;
		while ((s = br.readLine()) != null) {
			c.add(s);
			}
		br.close();
		isr.close();
		jis.close();
		bis.close();
		is.close();
		return c.toArray();
		}

    /**
     * The reverse of setFileContentFromSystem: pFile is a full path, and its bytes are inflated
     * and split into lines, so a file written by that method reads back as the same list of
     * strings.
     */
    protected static Object[] getFileContentFromSystem(String pFile) throws Exception {
		// access to the file
		FileInputStream fis = new FileInputStream(pFile);
		BufferedInputStream bis = new BufferedInputStream(fis);
		// decompression
		InflaterInputStream iis = new InflaterInputStream(bis);
		InputStreamReader isr = new InputStreamReader(iis);
		BufferedReader br = new BufferedReader(isr);
		List c = new ArrayList();
		String s;
		while ((s = br.readLine()) != null) {
			c.add(s);
			}
		br.close();
		isr.close();
		iis.close();
		bis.close();
		fis.close();
		return c.toArray();
    	}

	/**
	 * Unlike icons and audio, font failures reach the caller as exceptions.
	 */
	protected static Font getFont(String pSkin, String pFile) throws Exception {
		if (pSkin.equals("skinDefault.dat")) {
			return getFontFromResources(pFile);
		} else {
			return getFontFromJar(pSkin, pFile);		
		}
	}

    protected static Font getFontFromJar(String pSkin, String pFile) throws Exception {
		// access to the skin file
		FileInputStream fis = new FileInputStream(getDirForSkins() + pSkin);
		// The file is closed in finally, so a missing or invalid font leaves the jar closed.
		try {
			BufferedInputStream bis = new BufferedInputStream(fis);
			// search the entry
			JarInputStream jis = new JarInputStream(bis);
			JarEntry entry;
			do {
				entry = jis.getNextJarEntry();
				}
			while (entry != null && !entry.getName().equals(pFile));
			// read the inputstream from the entry
			Font f = Font.createFont(Font.TRUETYPE_FONT, jis);
			jis.close();
			bis.close();
			return f;
		} finally {
			fis.close();
		}
		}

	protected static Font getFontFromResources(String pFile) throws Exception {
		InputStream is = cvResMgr.getClass().getResourceAsStream(getDirForResources() + pFile);
		BufferedInputStream bis = new BufferedInputStream(is);
		Font f = Font.createFont(Font.TRUETYPE_FONT, bis);
		bis.close();
		is.close();
		return f;
		}

	protected static URL getHelpURL() throws Exception {
		// An absolute file URL to help.htm in the help folder under the working directory; toURI
		// gives a file URL without a host part on every platform, as in getJarUrl.
		return new File(getDirForHelp() + "help." + "htm").toURI().toURL();
		}

	protected static ImageIcon getIcon(String pSkin, String pFile) {
		if (pSkin.equals("skinDefault.dat")) {
			return getIconFromResources(pFile);
		} else {
			return getIconFromJar(pSkin, pFile);		
		}
	}
    
    /**
     * Same jar: URL scheme as getAudioClipFromJar; any failure yields null.
     */
    protected static ImageIcon getIconFromJar(String pSkin, String pFile) {
		String jar = getJarUrl(pSkin);
		ImageIcon ii = null;
		// load the ImageIcon into memory
		try {
			ii = new ImageIcon(new URL(jar + pFile));			
			}
		catch (Exception e) {
			}
		return ii;
        }
        
	protected static ImageIcon getIconFromResources (String pFile) {
		ImageIcon ii = null;		
		// load the ImageIcon into memory
		try {
			ii = new ImageIcon(cvResMgr.getClass().getResource(getDirForResources() + pFile));			
			}
		catch (Exception e) {
			}
		return ii;
		}

	protected static String getJarUrl(String pSkin) {
		// The trailing !/ points the URL inside the archive, so an entry name can be appended
		// directly; toURI gives a file URL without a host part on every platform.
		return "jar:" + new File(getDirForSkins() + pSkin).toURI() + "!/";
		}

	protected static URL getRegisterURL() throws Exception {
		return new File(getDirForHelp() + "register." + "htm").toURI().toURL();
		}

	protected static Object[] listSkins () throws Exception {
	    List skins = new ArrayList(10);
	    File dir = new File(getDirForSkins());
	    File[] files = dir.listFiles();
	    // Accepts only plain files whose name starts with "skin2" and ends with a dot plus
	    // Security.getCode(); each match is wrapped in a SkinHeader. A missing folder gives none.
	    for (int i = 0 ; files != null && i < files.length ; i++) {
			if (!files[i].isDirectory()
				&& files[i].getName().startsWith("skin2")
            	&& files[i].getName().endsWith("." + Security.getCode())) {
				skins.add(new SkinHeader(files[i]));
				}
			}
	    return skins.toArray();
		}
	        	
    /**
     * Writes each string of pList as one line, deflate-compressed, replacing any existing file at
     * the full path pFile.
     */
    protected static void setFileContentFromSystem(String pFile, List pList) throws Exception {
		// access to the file
		FileOutputStream fos = new FileOutputStream(pFile);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		// compression
		DeflaterOutputStream dos = new DeflaterOutputStream(bos);
		OutputStreamWriter osw = new OutputStreamWriter(dos);
		BufferedWriter bw = new BufferedWriter(osw);
		for (int i = 0 ; i < pList.size(); i++) {
			bw.write((String)pList.get(i));
			bw.newLine();
			}		
		// Closing the outer writer first flushes buffered text and finishes the compressed stream
		// before the file is closed; closing it also closes the streams it wraps.
		bw.close();
		osw.close();
		dos.close();
		bos.close();
		fos.close();
    	}

	/**
	* @param pKey String the key in the strings resource bundle
	* @return String the translation, or the key if there is an exception
	*/
	public static String translate(String pKey) {
		// Drops the leading slash, because ResourceBundle base names have none, giving
		// "resources/strings"; ResourceBundle chooses the variant for the default locale.
		String file = getDirForResources().substring(1) + "strings";
		// Starts as the key, so a missing bundle or key makes the method return the key itself.
		String translation = pKey;
		try {
			translation = ResourceBundle.getBundle(file).getString(pKey);
			}
		catch (Exception e){
			}
		return translation;
		}

}
