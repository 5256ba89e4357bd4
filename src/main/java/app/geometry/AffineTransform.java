package app.geometry;

import java.io.Serializable;

/**
 * The
 * <code>AffineTransform</code>
 * class represents a 2D affine transform
 * that performs a linear mapping from 2D coordinates to other 2D
 * coordinates that preserves the "straightness" and
 * "parallelness" of lines.
 * <p>Such a coordinate transformation can be represented by a 3 row
 * by 3 column matrix with an implied last row of
 * <code>[ 0 0 1 ]</code>.  This matrix transforms source coordinates
 * <code>(x,y)</code> into destination coordinates
 * <code>(x',y')</code> by considering them to be a column vector
 * and multiplying the coordinate vector by the matrix according
 * to the following process: <pre> [ x']   [  m00  m01  m02  ] [ x ]
 *   [ y'] = [  m10  m11  m12  ] [ y ]
 *   [ 1 ]   [   0    0    1   ] [ 1 ] </pre>
 * <p>The following table shows how the
 * <code>m00&nbsp;...&nbsp;m12</code> 
 * values of the transformation matrix affect various transformation types.
 * <p><table border=2 summary="">
 * <tr>
 * <th>Transformation</th>
 * <th>Conceptual Meaning</th>
 * <th>Role of AT Parameters</th>
 * <th>Example</th>
 * </tr><tr>
 * <td>Scaling</td>
 * <td>Changing units of measure</td>
 * <td>
 * <code>m00</code> => X factor<br>
 * <code>m11</code> => Y factor</td>
 * <td>
 * <code>m00 = 2; m11 = 1.5</code><br>
 * <code>(1,1) => (2,1.5) (2,2) => (4,3)</code></td>
 * </tr><tr>
 * <td>Shearing</td>
 * <td>Changing angles of axes</td>
 * <td>
 * <code>m01</code> => influence of Y upon X<br>
 * <code>m10</code> => influence of X upon Y</td>
 * <td>
 * <code>m01 = 0.5</code><br>
 * <code>(0,2) => (1,2)</code><br>
 * <code>m10 = 0.5</code><br>
 * <code>(2,0) => (2,1)</code></td>
 * </tr><tr>
 * <td>Translation</td>
 * <td>Changing origin's location</td>
 * <td>
 * <code>m02</code> => X distance<br>
 * <code>m12</code> => Y distance</td>
 * <td>
 * <code>m02 = 17; m12 = 23</code><br>
 * <code>(1,1) => (18,24) (4,5) => (21,28)</code></td>
 * </tr>
 * </table>
 * <p>When a coordinate is transformed by this matrix, the
 * <code>x,y</code> components of the coordinate are mapped by
 * the matrix according to the following process:
 * <pre>
 *          [ x' ]     [ x*m00 + y*m01 + m02 ]
 *          [ y' ]  =  [ x*m10 + y*m11 + m12 ]
 *          [ 1  ]     [          1          ]
 * </pre>
 */

public final class AffineTransform implements Cloneable, Serializable {

    /**
     * Only the no-arg constructor sets this; any setter or change of the matrix switches to
     * TYPE_UNKNOWN.
     */
    private static final int TYPE_IDENTITY         = 0;
    private static final int TYPE_UNKNOWN          = -1;

    /**
     * Field to matrix mapping: scaleX=m00, shearY=m10, shearX=m01, scaleY=m11, translateX=m02,
     * translateY=m12.
     */
    public double scaleX;
    public double shearY;
    public double shearX;
    public double scaleY;
    public double translateX;
    public double translateY;

    /**
     * Type of this transform: {@link #TYPE_IDENTITY} for the identity,
     * {@link #TYPE_UNKNOWN} once the matrix has been set or changed.
     */
    public transient int type;


    /**
     * Constructs a new
     * <code>AffineTransform</code>
     * representing the Identity transformation.
     */
    public AffineTransform() {
        type = TYPE_IDENTITY;
        scaleX = scaleY = 1.0;
        shearY = shearX = translateX = translateY = 0.0;
    }

    /**
     * Returns a copy of this
     * <code>AffineTransform</code> object.  
     */
    public Object clone() {
        try {
            // A shallow copy is complete, because every field is a primitive.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // this should never happen, since we are Cloneable
            throw new InternalError();
        }
    }

    /**
     * Retrieves the 6 specifiable values in the 3x3 affine transformation
     * matrix and places them into an array of double precisions values.
     * The values
     * <code>m00, m10, m01, m11</code> are placed into the
     * first four slots of the array; if the array is longer than 4,
     * <code>m02</code> and <code>m12</code> are placed into the next two slots.
     */
    public void getMatrix(double[] flatmatrix) {
        // Column-major order m00, m10, m01, m11, the same order the float constructor takes.
        flatmatrix[0] = scaleX;
        flatmatrix[1] = shearY;
        flatmatrix[2] = shearX;
        flatmatrix[3] = scaleY;
        // Pass an array of length 4 for the linear part only, or 6 or more to get the translation
        // too.
        if (flatmatrix.length > 4) {
            flatmatrix[4] = translateX;
            flatmatrix[5] = translateY;
        }
    }

    /**
     * Concatenates this transform with a uniform scale by 1000,
     * so that the scale is applied to coordinates first.
     */
    public void scaleByThousand() {
        AffineTransform tx = new AffineTransform();
        tx.scaleX = 1000;
        tx.scaleY = 1000;
        tx.translateY = 0.0;
        tx.translateX = 0.0;
        tx.shearX = 0.0;
        tx.shearY = 0.0;
        tx.type = TYPE_UNKNOWN;

        double M00, M01, M02;
        double M10, M11, M12;

        // Because tx is a pure scale, every linear entry is multiplied by 1000 and the translation
        // is kept. For example, scaleX=2 and translateX=5 become 2000 and 5, so (1,0) maps to
        // (2005, shearY*1000).
        M00 = tx.scaleX * this.scaleX + tx.shearY * this.shearX;
        M01 = tx.scaleX * this.shearY + tx.shearY * this.scaleY;
        M02 = this.scaleX * tx.translateX + this.shearX * tx.translateY +
            this.translateX;

        M10 = tx.shearX * this.scaleX + tx.scaleY * this.shearX;
        M11 = tx.shearX * this.shearY + tx.scaleY * this.scaleY;
        M12 = this.shearY * tx.translateX + this.scaleY * tx.translateY +
            this.translateY;

        // Fields are written only after all six values are computed, since every formula reads the
        // old fields.
        type = TYPE_UNKNOWN;
        this.scaleX = M00;
        // M01 holds the new m10 and M10 the new m01, so the assignments cross over.
        this.shearY = M01;

        this.shearX = M10;
        this.scaleY = M11;

        this.translateX = M02;
        this.translateY = M12;
    }
    /** 
        Transforms the first point of an array of floating point
        coordinates by this transform.
     
        @param srcPts     The array containing the source point 
        coordinates, stored as a pair of x,y coordinates. 
        @param dstPts     The array where the transformed point 
        coordinates are returned, stored as a pair of x,y coordinates. 
    */
    public void transform(float[] srcPts, float[] dstPts) {
        // Transforms exactly one point at offset 0; both arrays need at least two entries.
        int srcOff = 0;
        int dstOff = 0;
        int numPts = 1;
        double M00, M01, M02;
        double M10, M11, M12;

        M00 = scaleX;
        M01 = shearX;
        M02 = translateX;
        M10 = shearY;
        M11 = scaleY;
        M12 = translateY;

        while (--numPts >= 0) {
            // Both coordinates are read before either is written, so srcPts and dstPts may be the
            // same array.
            float x = srcPts[srcOff++];
            float y = srcPts[srcOff++];
            // Computed in double and then narrowed to float. For example, scaleX=2 and
            // translateX=17 map x=1, y=0 to 19.
            dstPts[dstOff++] = (float)(x * M00 + y * M01 + M02);
            dstPts[dstOff++] = (float)(x * M10 + y * M11 + M12);
        }
    }

    /**
     * Constructs a new <code>AffineTransform</code> from the 6 specifiable
     * entries of the 3x3 transformation matrix.
     */
    public AffineTransform (float m00, float m10, float m01,
                                float m11, float m02, float m12) 
    {
        // Marked unknown even when the six values describe the identity.
        type = TYPE_UNKNOWN;
        scaleX = m00;
        shearY = m10;
        shearX = m01;
        scaleY = m11;
        translateX = m02;
        translateY = m12;
    }

 
    /**
     * Returns a
     * <code>String</code> representing this
     * <code>AffineTransform</code> object.
     * @return A
     * <code>String</code> that represents this
     * <code>AffineTransform</code> object.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getName()).append("[[");
        // Printed row by row (m00, m01, m02, then m10, m11, m12), so shearX comes before
        // translateX.
        return builder.append(scaleX).append(", ")
                .append(shearX).append(", ")
                .append(translateX).append("], [")
                .append(shearY).append(", ")
                .append(scaleY).append(", ")
                .append(translateY).append("]]").toString();
    }

    /**
     * Overrides Object.equals().  Returns true if o is an
     * AffineTransform object with the same matrix values.
     **/
    public boolean equals(Object o) {
        if (o == this) return true;

        if (o instanceof AffineTransform) {
            AffineTransform t = (AffineTransform)o;
            // type is not compared, and == on doubles treats 0.0 and -0.0 as equal while NaN
            // entries never match unless o is this.
            return ((scaleX == t.scaleX)
                    &&   (shearX == t.shearX)
                    &&   (translateX == t.translateX)
                    &&   (shearY == t.shearY)
                    &&   (scaleY == t.scaleY)
                    &&   (translateY == t.translateY));
        }

        return false;
    }

    /**
     * Returns the hash code for this transform, consistent with equals().
     */
    public int hashCode() {
        long bits = hashBits(scaleX);
        bits = bits * 31 + hashBits(shearX);
        bits = bits * 31 + hashBits(translateX);
        bits = bits * 31 + hashBits(shearY);
        bits = bits * 31 + hashBits(scaleY);
        bits = bits * 31 + hashBits(translateY);
        return (((int) bits) ^ ((int) (bits >> 32)));
    }

    // Adding 0.0 turns -0.0 into 0.0, since equals() treats them as equal.
    private static long hashBits(double d) {
        return Double.doubleToLongBits(d + 0.0);
    }

}
