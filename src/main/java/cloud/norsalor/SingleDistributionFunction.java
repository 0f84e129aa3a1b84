/*
 * Builds a distribution as the product of three one-variable functions, one each for the radial,
 * polar and azimuthal coordinate.
 */
package cloud.norsalor;

import cloud.DistributionFunction;

import math.Function;

/**
 * 動径・天頂・方位の各方向の分布関数の積で構成される分布関数のクラス
 *
 */
public class SingleDistributionFunction implements DistributionFunction{
    protected Function radius; /* 動径方向の分布 */
    protected Function theta; /* 天頂方向の分布 */
    protected Function phy; /* 方位方向の分布 */

    public SingleDistributionFunction(Function radius,Function theta,Function phy){
        this.radius=radius;
        this.theta=theta;
        this.phy=phy;
    }

    /* (non-Javadoc)
     * @see cloud.DistributionFunction#get
     */
    public double get(double r,double t,double p){
        // Each Function sees only its own coordinate, and a zero from any factor makes the product
        // zero.
        return(radius.getValue(r)*theta.getValue(t)*phy.getValue(p));
    }
}
