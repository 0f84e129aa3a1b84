/*
 * Concrete atom whose coulomb term sums the current orbital density over the grid and whose
 * exchange term depends only on the density and r at each point. Both terms return zero for z==1,
 * so update then leaves u at -1. Distribution functions come from the OrbitList, either over r or
 * over x=log(sqrt(z)r), using ANGLE_COUNT.
 */
package cloud.lorrovia;

import cloud.DistributionFunction;

/**
 * AtomImpl.java
 */

public class AtomImpl extends AbstractAtom
{
    public static final double D1_3=1.0/3.0;         // 定数
    public static final double EXCHANGE=2.0 * Math.pow(0.009498860966469166,D1_3);
				                             // 交換項のための定数
    public static final int ANGLE_COUNT=36;
    // コンストラクタ
    public AtomImpl(OrbitList orbitList,int z,int nn,double[] r,double dx)
    {
	super(orbitList,z,nn,r,dx);
    }

    // 静電ポテンシャルの計算
    protected double coulomb(int i)
    {
	if(z==1) return 0.0;
	double s=0.0;
	for(int j=i;j<=nn;j++){
	    s+=orbitList.density(j);
	}
	// Points from i outward each add density times r[i]; points inside i then add r[j] times their
	// own density; the total is scaled by dx.
	s*=r[i];
	for(int j=0;j<i;j++){
	    s+=r[j] * orbitList.density(j);
	}
	return s*dx;
    }

    // 交換項の計算
    protected double exchange(int i)
    {
	if(z==1) return 0.0;
	// 自乗密度の取得
	double rho=orbitList.density(i);
	
	// Depends on the ratio of r squared to the density at this point.
	double t=Math.pow((6.0 * r[i] * r[i]/rho),D1_3);
	double p=1+0.0368 * t * Math.log(1+21.0/t);
	return -EXCHANGE * p * Math.pow((rho * r[i]),D1_3);
    }

    // 分布関数を取得
    public DistributionFunction getDistributionFunction()
    {
	return orbitList.getDistributionFunction(r,ANGLE_COUNT);
    }
    
    public DistributionFunction getDistributionFunctionX()
    {
	double[] x=new double[nn+1];   // x=log(sqrt(Z)r)
	double zr=Math.sqrt(z);
	for(int i=0;i<=nn;i++){
	    // Undoes the sqrt(z) scaling from AtomInfo.createAtom, so x[i] is x0+i*dx, e.g. -10+0.05i.
	    x[i]=Math.log(zr * r[i]);
	}
	return orbitList.getDistributionFunctionX(x,ANGLE_COUNT);
    }
}// AtomImpl
