/*
 * AppletViewer.java
 *
 * Plays the applet host's part for cloud.CloudApplet, as JDK 17 has no appletviewer.
 * From the project root, after mvn package:
 *     java -cp target/classes example/AppletViewer.java [name=value ...]
 */
package example;

import cloud.CloudApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class AppletViewer
{
    public static void main(String[] args) throws Exception
    {
	// Each argument is split at its first '=', so "a=b=c" gives key "a" and value "b=c", and a
	// later argument with the same key replaces the earlier one; every argument must contain '='.
	Map<String,String> params=new HashMap<>();
	for(String arg:args){
	    int i=arg.indexOf('=');
	    params.put(arg.substring(0,i),arg.substring(i+1));
	}
	// The document base and code base are both the working directory as a file URL, so relative
	// data file names resolve against where java is run.
	URL base=Paths.get("").toAbsolutePath().toUri().toURL(); // 文書ベース = カレントディレクトリ

	CloudApplet applet=new CloudApplet();
	// The stub is set before init, because init reads its parameters through it; names not given
	// on the command line answer null, and no applet context is offered.
	applet.setStub(new AppletStub(){
		public boolean isActive(){ return true; }
		public URL getDocumentBase(){ return base; }
		public URL getCodeBase(){ return base; }
		public String getParameter(String name){ return params.get(name); }
		public AppletContext getAppletContext(){ return null; }
		public void appletResize(int width,int height){}
	    });
	applet.init();

	// The applet is initialised before it is placed in the frame, and started only after the frame
	// is visible.
	Frame frame=new Frame("CloudApplet");
	frame.add(applet);
	frame.setSize(400,440);
	frame.addWindowListener(new WindowAdapter(){
		// Closing the window stops, then destroys, the applet before ending the JVM.
		public void windowClosing(WindowEvent e){
		    applet.stop();
		    applet.destroy();
		    System.exit(0);
		}
	    });
	frame.setVisible(true);
	applet.start();
    }
}// AppletViewer
