/*
 * URL class loader whose getResource searches only its own URLs through findResource and skips the
 * parent loader.
 */
package app.ui;

import java.net.URL;
import java.net.URLClassLoader;

class SplashClassLoader extends URLClassLoader {

   final Platform launcher;
   
   SplashClassLoader(Platform launcher, URL[] urls) {
      super(urls);
      this.launcher = launcher;
   }
   
   @Override
   public URL getResource(String name) {
      return this.findResource(name);
   }
   
}
