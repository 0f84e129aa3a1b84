/*
 * Applet entry point that reads an atom list from a data file located relative to the page. It
 * then lays out a cloud canvas with an atom selector below it. If reading fails, it shows a canvas
 * that only displays the error text left in message.
 */
package cloud;

import cloud.lorrovia.AtomInfo;
import cloud.io.AtomReader;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.net.URL;

/**
 * CloudApplet.java
 *
 * 原子雲豪態を呈示するアプレット
 */


public class CloudApplet extends Applet
{
    protected String message;         // エラーメッセージ等

    // アプレットの初期化
    public void init()
    {
	AtomInfo[] ainfo=getAtomInfo(); // 原子リストの取得

	setLayout(new BorderLayout());  // レイアウト
	// With a null info the canvas draws message instead of a cloud.
	if(ainfo==null) add(new CloudViewCanvas(null,message),"Center");
	else{
	    // Shows the first atom, matching the choice's initial select(0).
	    CloudViewCanvas canvas=new CloudViewCanvas(ainfo[0],message);
	    Panel p=new Panel(new FlowLayout());
	    p.add(new AtomChoice(canvas,ainfo));
	    add(canvas,"Center");
	    add(p,"South");
	}
    }
    
    // 原子リストファイルの読み込み
    protected AtomInfo[] getAtomInfo()
    {
	// Defaults to atom.txt when the page gives no datafile parameter.
	String fname=getParameter("datafile");
	if(fname==null) fname="atom.txt";
	// Cleared so a message from an earlier call is not shown after a successful read.
	message=null;
	// スレッド優先順位を低く設定
	try{
	    // If the security manager refuses the priority change, no list is read and the exception
	    // text becomes the message.
	    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
	} catch(SecurityException se){
	    message=se.toString();
	    return null;
	}
	// 原子リスト読み込み
	try{
	    // Any failure while building the URL, reading or parsing is turned into the message by the
	    // catch below.
	    AtomInfo[] ainfo=AtomReader.read(new URL(getDocumentBase(),fname));
	    // An empty list is no list, and the message tells why.
	    if(ainfo.length==0){
		message="No atom in the data file.";
		return null;
	    }
	    return ainfo;
	} catch(Exception e){
	    message=e.toString();
	    return null;
	}
    }

    public void destroy()
    {
	removeAll();
    }

    public String getAppletInfo()
    {
	return "Applet of electron cloud\n"+
	    "Author A.Sample";
    }

    public String[][] getParameterInfo()
    {
	String[][] info={
	    {"datafile","String","Atom data file name."}
	};
	return info;
    }
}// CloudApplet
