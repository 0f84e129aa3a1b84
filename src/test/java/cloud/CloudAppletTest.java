/*
 * Tests the applet the way a host would run it: start gives it a stub whose only answered
 * parameter is datafile, calls init, and find then walks the component tree to reach the
 * CloudViewCanvas and AtomChoice it built. The tests check that the menu and the first atom match
 * atom.txt, that painting gives a bright centre on a dark background, that a menu pick reaches the
 * canvas, and that a missing or empty data file leaves only a canvas with a message.
 */
package cloud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cloud.io.AtomReader;
import cloud.lorrovia.AtomInfo;

import org.junit.jupiter.api.Test;

class CloudAppletTest
{
    // ホストと同じ手順でアプレットを起動する(文書ベースはプロジェクトのルート)
    static CloudApplet start(String datafile) throws Exception
    {
	URL base=new File("").getAbsoluteFile().toURI().toURL();
	CloudApplet applet=new CloudApplet();
	applet.setStub(new AppletStub(){
		public boolean isActive(){ return true; }
		public URL getDocumentBase(){ return base; }
		public URL getCodeBase(){ return base; }
		// With datafile null the parameter is absent, and the first test expects the applet then
		// to load atom.txt.
		public String getParameter(String name){ return "datafile".equals(name) ? datafile : null; }
		public AppletContext getAppletContext(){ return null; }
		public void appletResize(int width,int height){}
	    });
	applet.init();
	return applet;
    }

    /**
     * Searches depth first in component order, so get(0) is the first match met; a matching
     * container is kept and also searched inside.
     */
    static <T> List<T> find(Container c,Class<T> type)
    {
	List<T> found=new ArrayList<>();
	for(Component child:c.getComponents()){
	    if(type.isInstance(child)) found.add(type.cast(child));
	    if(child instanceof Container) found.addAll(find((Container)child,type));
	}
	return found;
    }

    @Test
    void startShowsTheFirstAtomAndTheMenu() throws Exception
    {
	AtomInfo[] list=AtomReader.read(new FileReader("atom.txt"));
	CloudApplet applet=start(null);
	CloudViewCanvas canvas=find(applet,CloudViewCanvas.class).get(0);
	AtomChoice choice=find(applet,AtomChoice.class).get(0);
	assertEquals(list[0].getName(),canvas.info.getName());
	assertEquals(list.length,choice.getItemCount());
	for(int i=0;i<list.length;i++) assertEquals(list[i].getName(),choice.getItem(i));

	Frame frame=new Frame();
	try{
	    frame.add(applet);
	    frame.setSize(400,440);
	    frame.setVisible(true);
	    applet.start();
	    // The image is sized only after setVisible, once layout has given the canvas its size.
	    BufferedImage image=new BufferedImage(canvas.getWidth(),canvas.getHeight(),BufferedImage.TYPE_INT_RGB);
	    // Painting runs on the event dispatch thread, and invokeAndWait waits for it to finish
	    // before the pixels are read.
	    EventQueue.invokeAndWait(() -> canvas.paint(image.getGraphics()));
	    // The mask keeps the blue channel: above 200 at the centre, below 50 at the corner.
	    assertTrue((image.getRGB(image.getWidth()/2,image.getHeight()/2)&0xff)>200);
	    assertTrue((image.getRGB(1,1)&0xff)<50);
	} finally{
	    applet.stop();
	    applet.destroy();
	    frame.dispose();
	}
    }

    @Test
    void pickingAnAtomSetsItOnTheCanvas() throws Exception
    {
	CloudApplet applet=start(null);
	CloudViewCanvas canvas=find(applet,CloudViewCanvas.class).get(0);
	AtomChoice choice=find(applet,AtomChoice.class).get(0);
	String name=choice.getItem(5);
	// The listener is called directly with a built event whose item is the name at index 5, so the
	// data file must hold at least six atoms.
	choice.itemStateChanged(new ItemEvent(choice,ItemEvent.ITEM_STATE_CHANGED,name,ItemEvent.SELECTED));
	assertEquals(name,canvas.info.getName());
    }

    @Test
    void unreadableOrEmptyFileShowsAMessage() throws Exception
    {
	CloudApplet applet=start("no-such-file.txt");
	List<CloudViewCanvas> canvases=find(applet,CloudViewCanvas.class);
	assertEquals(1,canvases.size());
	assertNull(canvases.get(0).info);
	// The message begins with the exception's class name.
	assertTrue(canvases.get(0).message.startsWith("java.io.FileNotFoundException"));
	assertTrue(find(applet,AtomChoice.class).isEmpty());

	// The empty temporary file is passed as an absolute file URI rather than as a name relative to
	// the document base.
	applet=start(Files.createTempFile("empty",".txt").toUri().toString());
	assertEquals("No atom in the data file.",find(applet,CloudViewCanvas.class).get(0).message);
	assertTrue(find(applet,AtomChoice.class).isEmpty());
    }
}
