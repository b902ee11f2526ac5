/*
 * Accepts only names ending in .jar, ignoring case; Platform uses it to list the jars in its cache
 * directory.
 */
package app.ui;

import java.io.File;
import java.io.FilenameFilter;

class JarFileFilter implements FilenameFilter {

   final Platform launcher;
   
   JarFileFilter(Platform launcher) {
      this.launcher = launcher;
   }
   
   @Override
   public boolean accept(File dir, String name) {
      return name.toLowerCase().endsWith(".jar");
   }
   
}
