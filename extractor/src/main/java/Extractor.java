/*
 * Finds the jar this class runs from, unpacks its entries into a folder under the system temp
 * directory named after that jar, then opens an Installer window on that folder. main builds the
 * paths with getJarFilePath and fixJarFilePathString, then calls extract, which copies each file
 * entry to disk while a progress monitor shows the current entry name. getJarFilePath sets
 * thisClassName, which extract reads to skip this class's own file, so it must run before extract.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JFrame;
import javax.swing.ProgressMonitor;

import org.pririno.kurumix.installer.Installer;

public class Extractor extends JFrame {
	private static final long serialVersionUID = 1L;
	private String thisClassName;
	private String MANIFEST = "META-INF/MANIFEST.MF";

	public static void main(String[] args) {
		File targetDir;
		Extractor extractor = new Extractor();
		String extractionPath = System.getProperty("java.io.tmpdir");
		String jarFilePath = extractor.getJarFilePath();
		try {
			// This appends the jar name without its extension, keeping the leading separator:
			// "/tmp/app.jar" gives "/app". getJarFilePath has already fixed the path, so on Windows
			// it holds '\\' as File.separator does.
			extractionPath += jarFilePath.substring(jarFilePath.lastIndexOf(File.separator), jarFilePath.lastIndexOf('.'));
		} catch (StringIndexOutOfBoundsException e2) {
			// If the first substring throws, the path is fixed once more and the same substring
			// retried; a second failure is not caught here and ends main.
			String msg = "We are having problems with file seperator, on windows!\n" + "\tFile.seperator is " + File.separatorChar + ".\n" + "\tDoes it exist in the following string?\n" + "\t" + jarFilePath + "\n" + "\tTrying to solve the problem with fixJarFilePathString(jarFilePath)\n" + "\tCheck the following string:";
			jarFilePath = fixJarFilePathString(jarFilePath);
			extractionPath += jarFilePath.substring(jarFilePath.lastIndexOf(File.separator), jarFilePath.lastIndexOf('.'));
			msg += "\t" + jarFilePath + "\n";
			msg += "\t" + extractionPath + "\n";
			msg += "\tError: " + e2.getMessage();
			System.out.println("\n");
			System.out.println(msg);
			System.out.println("\n");
		}
		
		// mkdir creates only the last level and its result is not checked, so a folder left by an
		// earlier run is reused and its files overwritten.
		targetDir = new File(extractionPath);
		targetDir.mkdir();
		extractor.extract(jarFilePath, targetDir);
		try {
			// Any exception while building or showing the Installer exits with status 1.
			Installer inst = new Installer(targetDir.getAbsolutePath());
			System.out.println(targetDir.getAbsolutePath());
			inst.setVisible(true);
		}catch(Exception e){
			e.printStackTrace();
			System.exit(1);
		}
	} // main

	private String getJarFilePath() {
		// For a class in the default package this name equals its entry name in the jar, e.g.
		// "Extractor.class", which is what extract compares against.
		thisClassName = getClass().getName() + ".class";
		URL urlJar = ClassLoader.getSystemResource(thisClassName);
		String urlStr = urlJar.toString();
		// The URL looks like "jar:file:/tmp/my%20dir/app.jar!/Extractor.class", so the path lies
		// between the prefix and "!/", fixed to "/tmp/my dir/app.jar". The class must be loaded
		// from a jar, or indexOf returns -1 and substring throws.
		int from = "jar:file:".length();
		int to = urlStr.indexOf("!/");
		String path = urlStr.substring(from, to);
		System.out.println("Running getJarFilePath() ...");
		System.out.println("\tURL of the install jar: " + urlJar);
		System.out.println("\tPath of the jar file parsed as: " + path);
		return fixJarFilePathString(path);
	}

	/**
	 * On Windows a leading slash is dropped and every other slash becomes a backslash, so
	 * "/C:/my%20dir/app.jar" gives "C:\my dir\app.jar"; on other systems only "%20" is replaced
	 * with a space.
	 */
	public static String fixJarFilePathString(String str) {
		StringBuffer sb = new StringBuffer();
		boolean windows = System.getProperty("os.name").indexOf("Windows") > -1;
		for (int i = 0; i < str.length(); i++) {
			if (i == 0 && windows && str.startsWith("/")) {
				continue;
			} else if (windows && str.charAt(i) == '/') {
				sb.append("\\");
			} else {
				sb.append(str.charAt(i));
			}
		}
		return sb.toString().replaceAll("%20", " ");
	}

	public void extract(String fileToExtract, File targetDirectory) {
		if (targetDirectory == null) {
			return;
		}
		File currentArchive = new File(fileToExtract);
		byte[] buf = new byte[1024];

		ProgressMonitor pm = null;
		ZipFile zf = null;
		FileOutputStream out = null;
		InputStream in = null;

		try {
			zf = new ZipFile(currentArchive);
			int size = zf.size();
			int i = 0;
			int extracted = 0;
			// i counts every entry, skipped ones included, so progress follows the entry's
			// position in the archive.
			pm = new ProgressMonitor(this.getParent(), "Extracting files...", "starting", 0, size - 4);
			pm.setMillisToDecideToPopup(0);
			pm.setMillisToPopup(0);
			Enumeration<? extends ZipEntry> entries = zf.entries();
			// Every branch that goes on to the next entry increments i, so the loop reads exactly
			// size entries from the enumeration.
			while (i < size) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					// it's a directory via zip'd meta data
					i++;
					continue;
				}
				String pathname = entry.getName();
				// The manifest name is compared in upper case, so any casing of it is skipped.
				if (thisClassName.equals(pathname) || MANIFEST.equals(pathname.toUpperCase())) {
					i++;
					continue;
				}
				extracted++;
				pm.setProgress(i);
				pm.setNote(pathname);
				// Cancelling closes the monitor and archive and returns without exiting, leaving
				// the files already written in place.
				if (pm.isCanceled()) {
					pm.close();
					zf.close();
					return;
				}
				in = zf.getInputStream(entry);
				File outFile = new File(targetDirectory, pathname);
				// skip entries that would land outside the target directory
				if (!outFile.getCanonicalPath().startsWith(targetDirectory.getCanonicalPath() + File.separator)) {
					i++;
					continue;
				}
				Date archiveTime = new Date(entry.getTime());
				File parent = new File(outFile.getParent());
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				out = new FileOutputStream(outFile);
				// Copies in 1024-byte chunks until read reports no more data.
				while (true) {
					int nRead = in.read(buf, 0, buf.length);
					if (nRead <= 0) {
						break;
					}
					out.write(buf, 0, nRead);
				}
				out.flush();
				out.close();
				// The archive's timestamp is applied only after the stream is closed.
				outFile.setLastModified(archiveTime.getTime());
				i++;
			}
			pm.close();
			zf.close();
			this.getToolkit().beep();
		} catch (Exception e) {
			System.out.println("Extractor.extract()");
			e.printStackTrace();
			if (zf != null)
				try {
					zf.close();
				} catch (IOException e1) {
				}
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e1) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
				}
			}
			System.exit(1);
		}
	} // extract

} // class Extractor
