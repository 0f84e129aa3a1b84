/*
 * Builds atoms on the grid the canvas uses (N, X_MIN, DX) and checks that hydrogen's total energy
 * is -0.5 with the known 1s density at r=1, and that the iron density sums to its 26 electrons.
 */
package cloud.lorrovia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import static cloud.CloudViewCanvas.DX;
import static cloud.CloudViewCanvas.N;
import static cloud.CloudViewCanvas.X_MIN;

import cloud.io.AtomReader;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class AtomTest
{
    static AtomInfo info(String line) throws Exception
    {
	return AtomReader.read(new StringReader(line))[0];
    }

    @Test
    void hydrogenHasItsExactEnergyAndCloud() throws Exception
    {
	AtomInfo h=info("1 H 1s1");
	Atom atom=h.createAtom(N,X_MIN,DX);
	atom.calculate();
	assertEquals(-0.5,atom.totalEnergy(),1e-4);
	// |ψ1s(r)|² = e^-2r/π at r=1
	assertEquals(Math.exp(-2)/Math.PI,atom.getDistributionFunctionX().get(h.rToX(1.0),0.0,0.0),1e-4);
    }

    @Test
    void densityHoldsEveryElectron() throws Exception
    {
	AtomInfo fe=info("26 Fe 1s2 2s2 2p6 3s2 3p6 3d6 4s2");
	Atom atom=fe.createAtom(N,X_MIN,DX);
	atom.calculate();
	double s=0.0;
	// A rectangle sum over grid points 0 to N, weighting each density value by xToR at that point
	// times DX.
	for(int i=0;i<=N;i++) s+=atom.density(i)*fe.xToR(X_MIN+DX*i)*DX;
	assertEquals(26.0,s,1e-6);
    }
}
