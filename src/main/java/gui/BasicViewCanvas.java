/*
 * A Canvas that keeps an offscreen VolatileImage and its Graphics2D sized to the canvas, for
 * subclasses to draw into; setPaint rebuilds both from the current size.
 */
package gui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.VolatileImage;

/**
 * BasicViewCanvas.java
 *
 * 描画用イメージを持つキャンバス
 */

public class BasicViewCanvas extends Canvas
{
    protected Dimension panelSize;   // パネルサイズ
    protected VolatileImage bgImage; // 描画用のイメージ
    protected Graphics2D bg;         // 描画用のグラフィックコンテクスト

    // 再描画の準備
    protected void setPaint()
    {
	// 新しいパネルサイズの取得
	panelSize=getSize();
	// イメージの準備(前回のものは解放する)
	if(bg!=null) bg.dispose();
	// The old graphics context and image are released before new ones replace them.
	if(bgImage!=null) bgImage.flush();
	bgImage=createVolatileImage(panelSize.width,panelSize.height);
	bg=bgImage.createGraphics();
    }

    // エラーメッセージをパネルに描画(色は呼び出し側で設定)
    protected void drawErrorMessage(Graphics g,String message)
    {
	g.drawString(message,20,20);
    }
}// BasicViewCanvas.java
