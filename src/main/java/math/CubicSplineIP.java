/*
 * Builds a natural cubic spline, with zero second derivative at both ends, through the given
 * points. getCoefficient solves for the curvature at the inner nodes and stores one CubicFunction
 * per interval in the inherited functions array, while x keeps the nodes. SequenceFunction then
 * picks the interval when evaluating. Interval widths are inverted, so x values must be strictly
 * increasing.
 */
package math;

import java.awt.geom.Point2D;

/**
 * 三次スプライン補間クラス<br>
 * 計算した補間係数は{@link CubicFunction}の配列として保持する<br>
 * また、各区間の3次関数を微分することで導関数も得られる
 * @see Function
 */
public class CubicSplineIP extends SequenceFunction implements DifferentiableFunction{
    /**
     * そのn3個の座標を指定して補間し、関数を作る
     */
    public CubicSplineIP(final int n3,final double[] xx,final double[] iy){
        x=new double[n3];
        System.arraycopy(xx,0,x,0,n3);
        // getCoefficient takes the interval count, one less than the point count.
        functions=getCoefficient(n3-1,xx,iy);
    }

    /**
     * 点をそのまま指定して補間し、関数を作る
     */
    public CubicSplineIP(final int n3,final Point2D[] p2ds){
        x=new double[n3];
        double[] iy=new double[n3];
        for(int i=0;i<n3;i++){
            x[i]=p2ds[i].getX();
            iy[i]=p2ds[i].getY();
        }
        functions=getCoefficient(n3-1,x,iy);
    }

    /**
     * 補間をする
     * @param n3 (配列の要素数)-1
     * @param xx x座標の値
     * @param iy y座標の値
     */
    protected Function[] getCoefficient(final int n3,final double[] xx,final double[] iy){
        if(n3<=0) return new Function[]{new ConstantFunction(iy[0])};

        Function[] functions=new Function[n3];
        double[] h=new double[n3];
        double[] ih=new double[n3];
        double[] b=new double[n3];
        double d;
        double[] ans=new double[n3];
        h[0]=xx[1]-xx[0];
        ih[0]=1/h[0];
        // Two points have no second interval; their one piece is the straight line through them.
        if(n3==1) return new Function[]{new CubicFunction(0,0,(iy[1]-iy[0])*ih[0],(iy[0]*xx[1]-iy[1]*xx[0])*ih[0])};
        h[1]=xx[2]-xx[1];
        ih[1]=1/h[1];
        double u=h[1]*ih[0]+1;
        double v=0.5/u;
        double y1_y0=(iy[1]-iy[0])*ih[0];
        double y2_y1=(iy[2]-iy[1])*ih[1];
        // ans[i] ends up as one sixth of the second derivative at node x[i+1]; this forward pass
        // eliminates the tridiagonal system. For example, the points (0,0),(1,1),(2,0) give
        // ans[0]=(-1-1)*1*0.25=-0.5, which is a second derivative of -3 at x=1.
        ans[0]=(y2_y1-y1_y0)*ih[0]*v;
        for(int i=2;i<n3;i++){
            h[i]=xx[i+1]-xx[i];
            ih[i]=1/h[i];
            b[i-1]=(u-1)*v;
            u=h[i]*ih[i-1]+1;
            v=1/(u+u-b[i-1]);
            y1_y0=y2_y1;
            y2_y1=(iy[i+1]-iy[i])*ih[i];
            ans[i-1]=((y2_y1-y1_y0)*ih[i-1]-ans[i-2])*v;
        }
        // The last node's second derivative is zero. Back-substitution starts at n3-3 because
        // ans[n3-2] only depends on this zero and is already final.
        ans[n3-1]=0;
        for(int i=n3-3;i>=0;i--) ans[i]-=b[i+1]*ans[i+1];
        d=ans[0];
        double xx0_2=d*xx[0];
        double xx0_3=xx0_2*xx[0];
        double[] a3=new double[n3];
        double[] a0=new double[n3];
        double[] a1=new double[n3];
        double[] a2=new double[n3];
        // Coefficients are expanded in powers of x, not x-x[i], so each piece can be evaluated
        // directly. In the three-point example, piece 0 becomes -0.5x^3+1.5x, which passes through
        // (0,0) and (1,1).
        a3[0]=ih[0]*d;
        a2[0]=-3*xx0_2*ih[0];
        a1[0]=(ih[0]*(iy[1]-iy[0]+3*xx0_3)-d*h[0]);
        a0[0]=(ih[0]*(iy[0]*xx[1]-(xx0_3+iy[1])*xx[0])+h[0]*xx0_2);
        for(int i=1;i<n3;i++){
            d=(ans[i]-ans[i-1]);
            double xi_4=ans[i-1]*xx[i+1];
            double xi_3=ans[i]*xx[i];
            double xi_3xi_4=xi_4*xx[i+1];
            double xi_3xi_3=xi_3*xx[i];
            a3[i]=ih[i]*d;
            a2[i]=3*ih[i]*(xi_4-xi_3);
            a1[i]=(ih[i]*(3*(xi_3xi_3-xi_3xi_4)+iy[i+1]-iy[i])-d*h[i]);
            a0[i]=(ih[i]*((xi_3xi_4+iy[i])*xx[i+1]-(xi_3xi_3+iy[i+1])*xx[i])-h[i]*(xi_4-xi_3));
        }
        for(int i=0;i<n3;i++) functions[i]=new CubicFunction(a3[i],a2[i],a1[i],a0[i]);
        return functions;
    }

    /**
     * @return 補間された曲線の導関数を返す
     */
    public Function getDerivative(){
        double[] xx=new double[x.length];
        System.arraycopy(x,0,xx,0,x.length);
        Function[] ddd=new Function[functions.length];
        // Each cubic piece's derivative is a ConicFunction; the node array is copied so the result
        // does not share it with this spline.
        for(int i=0;i<functions.length;i++) ddd[i]=((DifferentiableFunction)functions[i]).getDerivative();
        return new SequenceFunction(xx,ddd);
    }
}
