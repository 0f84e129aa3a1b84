/*
 * Drop-down list of atom names that, when the user picks one, looks up the matching AtomInfo and
 * passes it to the canvas, which recomputes and repaints.
 */
package cloud;

import cloud.lorrovia.AtomInfo;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

/**
 * AtomChoice.java
 *
 * 原子選択用のChoice
 */


public class AtomChoice extends Choice implements ItemListener
{
    protected CloudViewCanvas canvas;
    /**
     * Keyed by atom name, so two atoms with the same name both appear in the menu but only the
     * later one is found.
     */
    protected Map map;
    
    public AtomChoice(CloudViewCanvas canvas,AtomInfo[] ainfo)
    {
	this.canvas=canvas;  // 参照するキャンバス
	map=new HashMap();   // 実装クラスを指定
	for(int i=0;i<ainfo.length;i++){
	    add(ainfo[i].getName()); // Choiceメニューの構築
	    map.put(ainfo[i].getName(),ainfo[i]);
	}
	// Needs a non-empty ainfo; CloudApplet builds this choice only for a non-empty list.
	select(0);                   // 初期位置の選択
	addItemListener(this);       // リスナーの登録(自分が)
    }

    // ItemEvent時の実行メソッド(自分だけ)
    public void itemStateChanged(ItemEvent e)
    {
	// 選択された項目のHashMapの要素(原子情報)を取り出す
	Object obj=map.get(e.getItem());
	// Also skips the null returned for a name not in the map.
	if(obj instanceof AtomInfo){
	    canvas.setAtom((AtomInfo)obj); // 指定された原子の設定
	    canvas.repaint();
	}
    }
}// AtomChoice
