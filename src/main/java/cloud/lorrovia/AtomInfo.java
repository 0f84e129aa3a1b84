/*
 * Holds one atom's number, name and electron configuration. It builds the solver with its radial
 * grid and provides the display radius, contrast and r-to-x conversion the canvases use.
 */
package cloud.lorrovia;

/**
 * AtomInfo.java
 */
public class AtomInfo
{
    // Fields
    public int z;                     // 原子番号(画面には出さない)
    public String name;               // 原子名
    public ElectricState[] states;    // 電子配置

    // コンストラクタ
    public AtomInfo(int z,String name,ElectricState[] states)
    {
	this.z=z;
	this.name=name;
	this.states=states;
    }

    // 原子を作成
    public Atom createAtom(int nn,double x0,double dx)
    {
	// r[i] = exp(x0+dx*i)/sqrt(z); for z=1 and x0=-10, r[0] is about 4.54e-5.
	double[] r=new double[nn+1];   // 格子点は x0,…,x0+nn * dx
	double rz=1.0/Math.sqrt(z);
	for(int i=0;i<=nn;i++){
	    r[i]=rz * Math.exp(x0+dx*i);
	}
	Orbit[] orbs=new Orbit[states.length];
	for(int i=0;i<states.length;i++){
	    orbs[i]=new Orbit(z,nn,states[i]);
	}
	// One Orbit per ElectricState, in the order of states.
	return new AtomImpl(new OrbitList(states.length,orbs),z,nn,r,dx);
    }

    // name取得(表示用)
    public String getName()
    {
	return name;
    }

    // 原子の代表サイズ取得(表示用)
    public double getRmax()
    {
	// 4 for z=1, 2 for z=16: heavier atoms are drawn with a smaller radius.
	return 4.0*Math.pow(z,-0.25);
    }

    // 強度係数取得(表示用)
    public double getViewCoef()
    {
	// 0.1 for z=1 and about 0.0707 for z=16: heavier atoms fade to black more slowly.
	return 0.1*Math.pow(z,-0.125);
    }
    
    // Xを動径に変換
    public double xToR(double x)
    {
	return Math.exp(x)/Math.sqrt(z);
    }

    // 動径をXに変換
    public double rToX(double r)
    {
	// The centre pixel has r=0; it maps to -100, far below the grid start, instead of taking log
	// of zero.
	if(r<=1.0e-10) return -100.0;
	else return Math.log(Math.sqrt(z) * r);
    }

    // toString()
    public String toString()
    {
	// Tab-separated: number, name, then each state such as "1s2".
	StringBuffer buf=new StringBuffer();
	buf.append(z);
	buf.append('\t');
	buf.append(name);
	for(int i=0;i<states.length;i++){
	    buf.append('\t');
	    buf.append(states[i]);
	}
	return buf.toString();
    }
}// AtomInfo
