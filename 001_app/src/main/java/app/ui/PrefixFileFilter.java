/*
 * Accepts names starting with the given prefix, except those ending in .lck; Platform uses it to
 * pick the log files it uploads.
 */
package app.ui;

import java.io.File;
import java.io.FilenameFilter;

class PrefixFileFilter implements FilenameFilter {
   final String prefix;
   final Platform launcher;
   
   PrefixFileFilter(Platform launcher, String prefix) {
      this.launcher = launcher;
      this.prefix = prefix;
   }
   
   @Override
   public boolean accept(File dir, String name) {
      return name.startsWith(prefix) && (!name.endsWith(".lck"));
   }
   
}
