/*
 * Self-contained canvas that solves the chosen atom when it is set and paints its electron cloud
 * as a grayscale log-density image with a nanometre scale bar. Drawing goes to a VolatileImage
 * back buffer, which setPaint recreates at the current size on every paint. update skips setPaint
 * and reuses panelSize, size, center, bg and fm from the last paint, so paint has to come first.
 */
package cloud;

import cloud.lorrovia.Atom;
import cloud.lorrovia.AtomInfo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.VolatileImage;
import java.text.DecimalFormat;

/**
 * CloudViewPanel.java
 *
 * 原子雲を描画する
 */

public class CloudViewPanel extends Canvas
{
    /**
     * Converts the display radius from Bohr units to nanometres in drawScale.
     */
    public static final double A0=5.2918e-2;        // ボーア半径(nm)
    public static final int N=320;              // グリッドの箇所の数
    public static final double X_MIN=-10.0;           // 基準とするXの最小値
    public static final double X_MAX=6.0;             // 同最大値
    /**
     * Step in x of 16/320 = 0.05 across the N+1 grid points.
     */
    public static final double DX=(X_MAX-X_MIN)/N; // 格子間隔
    public static final String CALC_MESSAGE="Now calculating...";

    protected static final DecimalFormat FORM=new DecimalFormat("#0.0#####");

    protected Dimension panelSize;   // パネルサイズ
    protected int size;              // パネルの短い方の辺の長さ
    protected Point center;          // 中央位置
    protected VolatileImage bgImage; // 描画用のイメージ
    protected Graphics2D bg;         // 描画用のグラフィックコンテクスト
    protected FontMetrics fm;        // 描画に使うFontMetricsをストア

    protected Color bgColor=Color.black; // 背景色(デフォルトは黒)
    protected Color fgColor=Color.white; // 前景色(デフォルトは白)

    protected AtomInfo info;           // 原子情報
    protected Atom atom;               // 原子
    protected DistributionFunction dfunc; // 確率分布関数

    protected String message;             // エラーメッセージ等表示用

    // コンストラクタ
    public CloudViewPanel(AtomInfo info,String message)
    {
	super();
	this.message=message;
	setAtom(info);
    }

    // ChoiceによるInfoの設定
    public void setAtom(AtomInfo info)
    {
	// メッセージを表示スル
	Graphics g=getGraphics();
	// Draws onto the screen directly, and only when the canvas is showing; before that getGraphics
	// is null.
	if(g!=null) drawMessage(g,CALC_MESSAGE);

	this.info=info;
	// With a null info the old atom and dfunc stay, but painting shows message because info is
	// null.
	if(info!=null){
	    atom=info.createAtom(N,X_MIN,DX);
	    atom.calculate();         // 解の計算
	    dfunc=atom.getDistributionFunctionX(); // 解の取得
	}
    } // setAtom(Info info)

    // 再書き込み
    public void update(Graphics g)
    {
	// Draws with the buffer and geometry from the last paint; none of them are refreshed here.
	if(info!=null) paintCloud(bg);
	else if(message!=null) drawMessage(bg,message);

	// 描画の書き出し
	g.drawImage(bgImage,0,0,this);
    }
    
    // 再描画
    public void paint(Graphics g)
    {
	setPaint();
	if(info!=null) paintCloud(bg);
	else if(message!=null) drawMessage(bg,message);
	
	// 描画の書き出し
	g.drawImage(bgImage,0,0,this);
    }

    // 再描画の準備
    protected void setPaint()
    {
	// 新しいパネルサイズの取得
	panelSize=getSize();
	// 新しい1辺の分割数(小さい方を採用)の設定
	size=Math.min(panelSize.width,panelSize.height);
	// センタの設定
	center=new Point(panelSize.width/2,panelSize.height/2);
	// イメージの準備(前回のものは解放する)
	if(bg!=null) bg.dispose();
	// Releases the previous buffer before a new one is made at the new size, so a resize never
	// draws into a stale image.
	if(bgImage!=null) bgImage.flush();
	bgImage=createVolatileImage(panelSize.width,panelSize.height);
	bg=bgImage.createGraphics();
	// フォントメトリクスの準備
	fm=bg.getFontMetrics();
    }
    
    // 原子雲を書く
    protected void paintCloud(Graphics g)
    {
	// バックグランドの塗りつぶし
	g.setColor(bgColor);
	g.fillRect(0,0,panelSize.width,panelSize.height);

	double r;
	// Model units per pixel; half the shorter side covers getRmax. For z=16, rmax is 2, and with
	// size 300 that gives about 0.0133 per pixel.
	double dr=info.getRmax() * 2.0/size;
	double x,y;

	// 確率分布(対数)の計算
	double[][] prob=new double[panelSize.width][panelSize.height];
	// Any clamped log value is at least about -46, so pmax is raised at the first pixel.
	double pmax=-100;
	for(int i=0;i<panelSize.width;i++){
	    // The absolute offset mirrors the left half onto the right and keeps atan2 within -π/2 to
	    // π/2.
	    x=dr * Math.abs(i-center.x);
	    for(int j=0;j<panelSize.height;j++){
		y=dr * (j-center.y);
		r=Math.sqrt(x*x+y*y);
		// The 1e-20 floor keeps log away from zero density, which would give negative infinity.
		prob[i][j]=Math.log(Math.max(dfunc.get(info.rToX(r),
						       0.0,
						       Math.atan2(y,x)),
					       1.0e-20));
		pmax=Math.max(pmax,prob[i][j]);
	    }
	}
	double a=info.getViewCoef();
	float val;
	for(int i=0;i<panelSize.width;i++){
	    for(int j=0;j<panelSize.height;j++){
		// Linear in log density below the peak, floored at black. For z=16, a is about 0.0707, so
		// pixels about 14 log units under pmax are black.
		val=(float)Math.max(1.0-a*(pmax-prob[i][j]),0);
		g.setColor(new Color(val,val,val));
		g.drawLine(i,j,i,j);
	    }
	}

	// スケールの描画
	drawScale(g);
    } // void paintCloud()

    protected void drawScale(Graphics g)
    {
	g.setColor(fgColor);                   // 前景色の設定

 	// スケールの取得
	double maxwidth=size*0.6;              // 最大幅(ピクセル)
	// Pixels per nm. For z=16 and size 300, this is 300/(4*0.052918), about 1417.
	double s=size/(2.0 * info.getRmax() * A0);
	double ss=1.0;
	// Divides by ten until the bar fits in 60% of size, with ss following in nm. 1417 exceeds 180,
	// so one step gives 141.7 px labelled "0.1nm".
	while(s>maxwidth){
	    s*=0.1;
	    ss*=0.1;
	}
	String msg=new StringBuffer().append(FORM.format(ss)).append("nm").toString();
	
	int w=(int)(0.5*s);                    // 長さの半分のピクセル数
	int fh=fm.getHeight();                 // フォントの高さ
	int y=panelSize.height-2*fh;
	int ww=fm.stringWidth(msg);            // 文字列の幅を取得
	g.fillRect(center.x-w,y,(int)s,2);     // 長さを表す水平線を描画
	g.drawLine(center.x-w,y-2,center.x-w,y+4); // 目盛も
	g.drawLine(center.x+w,y-2,center.x+w,y+4); // 右目盛も
	g.drawString(msg,center.x-ww/2,y+fh);  // スケールの文字列描画
    }

    // 文字列をパネルに描画
    protected void drawMessage(Graphics g,String str)
    {
	g.setColor(fgColor);
	// Always at a fixed spot near the top-left corner.
	g.drawString(str,20,20);
    }
}// CloudViewPanel.java
