/*
 * Checks associated Legendre values against closed forms at u=0.3, the derivative chain of the
 * polynomial classes down to the shared ZERO, the piecewise SequenceFunction, and that the cubic
 * spline passes through its points with a continuous slope.
 */
package math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class MathTest
{
    @Test
    void functionsFollowTheirRules()
    {
	double u=0.3,s=Math.sqrt(1-u*u);
	assertEquals(1.0,AssociatedLegendre.get(u,0,0),1e-12);
	assertEquals(s,AssociatedLegendre.get(u,1,1),1e-12);
	assertEquals(3*u*s,AssociatedLegendre.get(u,2,1),1e-12);
	assertEquals((5*u*u*u-3*u)/2,AssociatedLegendre.get(u,3,0),1e-12);
	assertEquals(15*u*(1-u*u),AssociatedLegendre.get(u,3,2),1e-12);

	// Coefficients are written highest power first: x³+2x²+3x+4 gives 3x²+4x+3, then 6x+4, then 6.
	Function d=new CubicFunction(1,2,3,4).getDerivative();
	assertEquals(new ConicFunction(3,4,3),d);
	d=((DifferentiableFunction)d).getDerivative();
	assertEquals(new LinearFunction(6,4),d);
	d=((DifferentiableFunction)d).getDerivative();
	assertEquals(new ConstantFunction(6),d);
	assertSame(ConstantFunction.ZERO,((DifferentiableFunction)d).getDerivative());

	// Pieces cover [0,1] and [1,2]: 0.5 gives x=0.5 and 1.5 gives -1.5+10=8.5; outside the range
	// the value is clamped, -5 giving the first piece at 0 and 7 the second at 2, so 8.
	SequenceFunction f=new SequenceFunction(new double[]{0,1,2},
						new Function[]{new LinearFunction(1,0),new LinearFunction(-1,10)});
	assertEquals(0.5,f.getValue(0.5),1e-12);
	assertEquals(8.5,f.getValue(1.5),1e-12);
	assertEquals(0.0,f.getValue(-5),1e-12);
	assertEquals(8.0,f.getValue(7),1e-12);
    }

    @Test
    void splineIsSmoothAndScaleFree()
    {
	double[] x={0,2,4,6,8},y={0,1,0,1,0};
	CubicSplineIP spline=new CubicSplineIP(5,x,y);
	Function d=spline.getDerivative();
	for(int i=1;i<4;i++){
	    assertEquals(y[i],spline.getValue(x[i]),1e-12);
	    // At each interior knot the slopes just left and right of it agree to within 1e-6.
	    assertEquals(d.getValue(x[i]-1e-9),d.getValue(x[i]+1e-9),1e-6);
	}
	CubicSplineIP scaled=new CubicSplineIP(5,new double[]{0,6,12,18,24},y);
	// Stretching the knots threefold leaves the curve unchanged when read at 3t.
	for(double t=0.3;t<8;t+=1.1) assertEquals(spline.getValue(t),scaled.getValue(3*t),1e-12);
	// 2点ならその間の直線
	assertEquals(3.0,new CubicSplineIP(2,new double[]{0,2},new double[]{1,5}).getValue(1),1e-12);
    }
}
