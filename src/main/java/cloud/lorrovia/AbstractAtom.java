/*
 * Self-consistent iteration for an atom over radial grid r. The array u starts at -z everywhere.
 * Each round the OrbitList solves the orbitals in the current u. update then moves u a fraction
 * eps toward -z+coulomb+exchange, and the loop stops once total energy changes by no more than
 * tol. Subclasses supply coulomb and exchange, both read from the current orbital density.
 */
package cloud.lorrovia;

import java.util.Arrays;

/**
 * AbstractAtom.java
 *
 * 原子の抽象クラス
 */

public abstract class AbstractAtom implements Atom{
    protected int z;                  // 原子番号
    protected int nn;                 // 格子点の数
    protected OrbitList orbitList;    // 軌道の一覧
    protected double[] r;             // 動径座標配列
    protected double dx;              // 格子間隔
    protected double[] u;             // G(z)
    protected double tol;             // 許容誤差
    protected double eps;             // G(z)更新の係数

    // コンストラクタ
    protected AbstractAtom(OrbitList orbitList,int z,int nn,double[] r,
			   double dx)
    {
	this.orbitList=orbitList;
	this.z=z;
	this.nn=nn;
	this.r=r;
	this.dx=dx;

	// G(z)
	u=new double[nn+1];
	// nn+1 entries, one per point of r.
	Arrays.fill(u,-z);        // G(z)初期値=-z
	tol=1.0e-6;               // 許容誤差
	eps=0.3;                  // 係数初期値
    }

    // 静電ポテンシャル
    protected abstract double coulomb(int i);

    // 交換項
    protected abstract double exchange(int i);

    // 解の計算
    public void calculate()
    {
	// 最初の波動関数を求める
	orbitList.calcWaveFuction(r,u,dx);

	double e0=0.0;                 // 初期エネルギを0に
	double e=totalEnergy();        // エネルギ
	// The check compares the energy after this round's solve with the previous one; there is no
	// cap on rounds.
	do{
	    update();                  // 更新
	    orbitList.calcWaveFuction(r,u,dx); // 波動関数を求める
	    e0=e;                      // エネルギ更新
	    e=totalEnergy();
	} while(Math.abs(e-e0)>tol);   // 許容誤差内はLOOP
    }

    // G(z)の更新
    protected void update()
    {
	double[] du=new double[nn+1];  // du(r)
	for(int i=0;i<=nn;i++){
	    // Mixing step: with eps 0.3, a point whose target lies 1.0 above u moves up by only 0.3.
	    du[i]=eps * (-z+coulomb(i)+exchange(i)-u[i]);
	    u[i]=u[i]+du[i];
	}
	// The orbitals receive the same per-point change du so their energies follow u.
	orbitList.updateEnergy(du,dx);
    }

    // 全エネルギの取得
    public double totalEnergy()
    {
	double s=0;
	for(int i=0;i<=nn;i++){
	    s+=(2 * coulomb(i) + exchange(i)) * orbitList.density(i);
	}
	// Orbital energy total corrected by a quarter of the density-weighted sum of twice coulomb
	// plus exchange, each grid point weighted by dx.
	return orbitList.energy()-0.25 * s * dx;
    }
    
    public double density(int i)
    {
	return orbitList.density(i);
    }

    public double energy()
    {
	return orbitList.energy();
    }
}// AbstractAtom.java
