/*
 * Canvas that solves the chosen atom whenever it is set, then paints its electron cloud as a
 * grayscale image of log density with a nanometre scale bar. It draws into the inherited
 * off-screen bg and bgImage sized by panelSize. paint calls setPaint first to refresh size, center
 * and fm. update skips that step and reuses the values from the last paint, so paint must have run
 * before update.
 */
package cloud;

import cloud.lorrovia.Atom;
import cloud.lorrovia.AtomInfo;

import gui.BasicViewCanvas;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.text.DecimalFormat;

/**
 * CloudViewCanvas.java
 *
 * 原子雲を描画する
 */

public class CloudViewCanvas extends BasicViewCanvas
{
    /**
     * Converts the atom's display radius, kept in Bohr units, to nanometres for the scale label.
     */
    public static final double A0=5.2918e-2;        // ボーア半径(nm)
    public static final int N=320;              // グリッドの箇所の数
    public static final double X_MIN=-10.0;           // 基準とするXの最小値
    public static final double X_MAX=6.0;             // 同最大値
    /**
     * (6-(-10))/320 = 0.05, so the N+1 grid points run from x=-10 to x=6.
     */
    public static final double DX=(X_MAX-X_MIN)/N; // 格子間隔
    public static final String CALC_MESSAGE="Now calculating...";

    /**
     * Prints 1.0 as "1.0" and 0.001 as "0.001".
     */
    protected static final DecimalFormat FORM=new DecimalFormat("#0.0#####");

    protected int size;              // パネルサイズ
    protected Point center;          // 中央位置
    protected FontMetrics fm;        // 描画に使うFontMetricsをストア

    protected Color bgColor=Color.black; // 背景色(デフォルトは黒)
    protected Color fgColor=Color.white; // 前景色(デフォルトは白)

    protected AtomInfo info;           // 原子情報
    protected Atom atom;               // 原子
    protected DistributionFunction dfunc; // 確率分布関数

    protected String message;             // エラーメッセージ等表示用

    // コンストラクタ
    public CloudViewCanvas(AtomInfo info,String message)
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
	// getGraphics is null while the canvas is not displayed, as during construction, so the notice
	// appears only on a visible canvas.
	if(g!=null){
	    g.setColor(fgColor);
	    g.drawString(CALC_MESSAGE,3,20);
	}

	this.info=info;
	// A null info leaves atom and dfunc from any earlier atom untouched; drawing then falls back
	// to the message.
	if(info!=null){
	    atom=info.createAtom(N,X_MIN,DX);
	    atom.calculate();         // 解の計算
	    dfunc=atom.getDistributionFunctionX(); // 解の取得
	}
    } // setAtom(Info info)

    // 再書き込み
    public void update(Graphics g)
    {
	if(info!=null) paintCloud(bg);
	else if(message!=null){ // エラーメッセージ例外時
	    bg.setColor(fgColor);
	    drawErrorMessage(bg,message);
	}
	g.drawImage(bgImage,0,0,this);
    }
    
    // 再描画
    public void paint(Graphics g)
    {
	setPaint();
	if(info!=null) paintCloud(bg);
	else if(message!=null){ // エラーメッセージ例外時
	    bg.setColor(fgColor);
	    drawErrorMessage(bg,message);
	}
	g.drawImage(bgImage,0,0,this);
    }

    // 親クラスの再スキャンを呼び出した後,ローカルで再スキャン
    protected void setPaint()
    {
	super.setPaint(); // panelSizeの更新等
	size=Math.min(panelSize.width,panelSize.height);
	center=new Point(panelSize.width/2,panelSize.height/2);
	fm=bg.getFontMetrics();
    }
    
    // 原子雲を書く
    protected void paintCloud(Graphics g)
    {
	// バックグランドの塗りつぶし
	g.setColor(bgColor);
	g.fillRect(0,0,panelSize.width,panelSize.height);
	
	double r;
	// Model units per pixel, chosen so that half the shorter side spans getRmax. For example, z=1
	// gives rmax 4 and, with size 400, dr=0.02.
	double dr=info.getRmax() * 2.0/size;
	double x,y;

	// 確率分布(対数)の計算
	double[][] prob=new double[panelSize.width][panelSize.height];
	// The clamp below keeps every value at or above ln(1e-20), about -46, so the first pixel
	// always replaces this start value.
	double pmax=-100.0;
	for(int i=0;i<panelSize.width;i++){
	    // Uses the absolute offset, so the left half mirrors the right, and atan2 then only sees
	    // angles between -π/2 and π/2.
	    x=dr * Math.abs(i-center.x);
	    for(int j=0;j<panelSize.height;j++){
		y=dr * (j-center.y);
		r=Math.sqrt(x*x+y*y);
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
		// Brightness is 1 at the densest pixel and drops by a for each log unit below it. With
		// a=0.1 (z=1), pixels 10 log units down are black.
		val=(float)Math.max(1.0-a*(pmax-prob[i][j]),0.0);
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
	// Pixels per nanometre. For z=1 and size 400, this is 400/(8*0.052918), about 945.
	double s=size/(2.0 * info.getRmax() * A0);
	double ss=1.0;
	// Shrinks the bar by tens until it fits in 60% of the side, with ss tracking its length in nm.
	// In the example, 945 becomes 94.5 px labelled "0.1nm".
	while(s>maxwidth){
	    s*=0.1;
	    ss*=0.1;
	}
	String msg=new StringBuffer().append(FORM.format(ss)).append("nm").toString();
	
	int w=(int)(0.5*s);                    // 長さの半分のピクセル数
	int fh=fm.getHeight();                 // フォントの高さ
	// The bar sits two font heights above the bottom, with its label one font height below it.
	int y=panelSize.height-2*fh;
	int ww=fm.stringWidth(msg);            // 文字列の幅を取得
	g.fillRect(center.x-w,y,(int)s,2);     // 長さを表す水平線を描画
	g.drawLine(center.x-w,y-2,center.x-w,y+4); // 目盛も
	g.drawLine(center.x+w,y-2,center.x+w,y+4); // 右目盛も
	g.drawString(msg,center.x-ww/2,y+fh);  // スケールの文字列描画
    }
}// CloudViewCanvas.java
