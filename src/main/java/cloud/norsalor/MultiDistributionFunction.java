/*
 * Sums several distribution functions: get adds the values of the first count entries of dfunc at
 * the same point, so count must not exceed the array's length.
 */
package cloud.norsalor;

import cloud.DistributionFunction;

/**
 * 複数の分布関数を足し合わせた分布関数のクラス
 *
 */
public class MultiDistributionFunction implements DistributionFunction{
    protected int count;
    protected DistributionFunction[] dfunc;

    public MultiDistributionFunction(int count, DistributionFunction[] dfunc){
        this.count=count;
        this.dfunc=dfunc;
    }

    /* (non-Javadoc)
     * @see cloud.DistributionFunction#get
     */
    public double get(double r,double theta,double phy){
        double ans=0.0;
        for(int i=0;i<count;i++) ans+=dfunc[i].get(r,theta,phy);
        return(ans);
    }
}
