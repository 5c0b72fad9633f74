package quavitec.bookflip;
import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.ScriptPrivate;
import com.sun.javafx.runtime.annotation.SourceName;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.FloatArraySequence;
import com.sun.javafx.runtime.sequence.ObjectArraySequence;
import com.sun.javafx.runtime.sequence.Sequence;
import com.sun.javafx.runtime.sequence.Sequences;
import javafx.scene.CustomNode;
import javafx.scene.Node;
import javafx.scene.image.ImageView;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polygon;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Transform;
import javafx.scene.transform.Translate;
import quavitec.JFXScene$Mixin;

/*
 * Page-corner geometry and the shadow and clip updates used while a page
 * is being turned.
 */
@Public
public class BookFlip extends CustomNode implements FXObject, JFXScene$Mixin {
    @ScriptPrivate
    @SourceName("pages")
    public SequenceVariable<Node> loc$quavitec$bookflip$BookFlip$pages = SequenceVariable.make(TypeInfo.getTypeInfo());
    /**
     * updateBL and updateBR read holders 1 to 4, so the sequence needs at least five entries.
     */
    @ScriptPrivate
    @SourceName("pageHolders")
    public SequenceVariable<PageHolder> loc$quavitec$bookflip$BookFlip$pageHolders = SequenceVariable.make(TypeInfo.getTypeInfo());
    @ScriptPrivate
    @SourceName("lines")
    public SequenceVariable<Line> loc$quavitec$bookflip$BookFlip$lines = SequenceVariable.make(TypeInfo.getTypeInfo());

    // Computes the folded page geometry for the given mouse position and updates
    // the transforms, clips and gradients of the back and front page holders.
    @ScriptPrivate
    public Node updateCorner(float bookBotCornerX, float bookBotCornerY, float bookTopCornerX, float bookTopCornerY,
            float mouseX, float mouseY, PageHolder backHolder, PageHolder frontHolder) {
        int pageW = get$pageMaxW();
        int pageH = get$pageMaxH();
        float dx = mouseX - bookBotCornerX;
        float dy = mouseY - bookBotCornerY;
        // Callers keep mouseX off bookBotCornerX, so dx is never zero here; if both dx and dy were
        // zero the quotient would be NaN.
        double theta1 = Math.atan(dy / dx);
        float x0 = 0.0F;
        // A zero angle means dy is zero; sin(theta1) would then be zero, so the fold sits halfway
        // along dx instead.
        if (theta1 == 0.0) {
            x0 = dx / 2.0F;
        } else {
            float y0 = dy / 2.0F;
            // For non-zero theta1 this reduces to x0 = (dx*dx + dy*dy) / (2*dx), where the
            // perpendicular bisector of corner-to-mouse meets the bottom edge. Example: dx = -30,
            // dy = -40 gives sin 0.8, cos 0.6, h0 = -25, x0 ≈ -41.7.
            double h0 = y0 / Math.sin(theta1);
            x0 = (float) (h0 / Math.cos(theta1));
        }
        // The int cast truncates toward zero before comparing, so x0 less than one pixel past
        // pageW is kept as is.
        if (Math.abs((int) x0) > pageW) {
            x0 = Math.signum(x0) * pageW;
        }
        double theta2 = 1.5707963267948966 - theta1;
        // Equals pageH * tan(theta1), the horizontal drift of the fold across the page height.
        // Example: theta1 = atan(4/3), pageH = 400 gives bx0 ≈ 533.
        double bx0 = theta1 == 0.0 ? 0.0 : pageH / Math.tan(theta2);
        double mx0 = x0 + bx0;
        // mx0 is bounded by one page width, on the side that depends on the flip direction.
        if (get$quavitec$bookflip$BookFlip$inFlipLeft()) {
            if (mx0 > pageW) {
                mx0 = pageW;
            }
        } else if (mx0 < -pageW) {
            mx0 = -pageW;
        }
        float pageBotFoldX = bookBotCornerX + x0;
        float pageBotFoldY = bookBotCornerY;
        double pageTopFoldX = bookTopCornerX + mx0;
        float pageTopFoldY = bookTopCornerY;
        dx = (float) (pageBotFoldX - pageTopFoldX);
        dy = pageBotFoldY - pageTopFoldY;
        double theta3 = Math.atan(dy / dx);
        // The folded part is the page mirrored across the fold line at theta3, so its rotation is
        // pi minus twice that angle.
        double theta4 = 3.141592653589793 - 2.0 * theta3;
        // Vectors for the folded top edge (e) and the folded page height (i), both rotated by
        // theta4.
        double ex = -mx0 * Math.cos(theta4);
        double ey = -mx0 * Math.sin(theta4);
        double ix = pageH * Math.sin(theta4);
        double iy = pageH * Math.cos(theta4);
        double pageTLCornerX = pageTopFoldX - ex;
        double pageTLCornerY = pageTopFoldY + ey;
        double pageBLCornerX = pageTLCornerX + ix;
        double pageBLCornerY = pageTLCornerY + iy;
        if (get$showLines()) {
            // Line 3 follows the folded page edge, line 4 the fold itself.
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3).set$startX((float) pageBLCornerX);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3).set$startY((float) pageBLCornerY);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3).set$endX((float) pageTLCornerX);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3).set$endY((float) pageTLCornerY);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4).set$startX(pageBotFoldX);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4).set$startY(pageBotFoldY);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4).set$endX((float) pageTopFoldX);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4).set$endY(pageTopFoldY);
            }
        }
        if (get$showShadows()) {
            // The intersection is computed on coordinates truncated to int, not on the exact
            // corner values.
            set$quavitec$bookflip$BookFlip$intersectionThowSidePage(intersectionThowSegment((int) pageBLCornerX,
                    (int) pageBLCornerY, (int) pageTLCornerX,
                    (int) pageTLCornerY, (int) pageBotFoldX,
                    (int) pageBotFoldY, (int) pageTopFoldX,
                    (int) pageTopFoldY));
        }
        // adjX is the hinge edge in the page's own coordinates. nudge pushes the back clip 2
        // pixels past that edge.
        int adjX = get$quavitec$bookflip$BookFlip$inFlipLeft() ? pageW : 0;
        int nudge = get$quavitec$bookflip$BookFlip$inFlipLeft() ? 2 : -2;

        // Move and rotate the back page onto the folded corner.
        SequenceVariable transformsVar = backHolder != null ? backHolder.loc$transforms()
                : SequenceVariable.make(TypeInfo.getTypeInfo(), (Sequence) TypeInfo.getTypeInfo().emptySequence);
        // Translate is listed before Rotate, so the local point (adjX, pageH) is rotated about
        // itself and then moved exactly onto (pageBLCornerX, pageBLCornerY).
        ObjectArraySequence<Transform> transformSeq = new ObjectArraySequence(2, TypeInfo.getTypeInfo());
        Translate translate = new Translate(true);
        translate.addTriggers$();
        int translateCount = translate.count$();
        short[] translateMap = GETMAP$javafx$scene$transform$Translate();
        // Each slot gets either an explicit value or its default, and complete$ must follow once
        // every slot is handled.
        for (int i = 0; i < translateCount; i++) {
            switch (translateMap[i]) {
                case 1:
                    {
                        translate.set$x((float) (pageBLCornerX - adjX));
                        break;
                    }
                case 2:
                    {
                        translate.set$y((float) (pageBLCornerY - pageH));
                        break;
                    }
                default:
                    translate.applyDefaults$(i);
                    break;
            }
        }
        translate.complete$();
        transformSeq.add(translate);
        Rotate rotate = new Rotate(true);
        rotate.addTriggers$();
        int rotateCount = rotate.count$();
        short[] rotateMap = GETMAP$javafx$scene$transform$Rotate();
        for (int i = 0; i < rotateCount; i++) {
            switch (rotateMap[i]) {
                case 1:
                    {
                        rotate.set$angle((float) Math.toDegrees(-theta4));
                        break;
                    }
                case 2:
                    {
                        rotate.set$pivotX(adjX);
                        break;
                    }
                case 3:
                    {
                        rotate.set$pivotY(pageH);
                        break;
                    }
                default:
                    rotate.applyDefaults$(i);
                    break;
            }
        }
        rotate.complete$();
        transformSeq.add(rotate);
        transformsVar.setAsSequence(transformSeq);

        // Clip the back page to the visible folded part.
        Polygon backClip = new Polygon(true);
        backClip.addTriggers$();
        int backClipCount = backClip.count$();
        int backClipPointsOffset = Polygon.VOFF$points;
        for (int i = 0; i < backClipCount; i++) {
            if (i == backClipPointsOffset) {
                SequenceVariable pointsVar = backClip.loc$points();
                // Four (x, y) pairs in the page's own frame, mirrored about adjX: hinge bottom,
                // bottom fold, top fold, hinge top.
                FloatArraySequence points = new FloatArraySequence(8);
                points.add(adjX + nudge);
                points.add(pageH);
                points.add(adjX - x0);
                points.add(pageH);
                points.add((float) (adjX - mx0));
                points.add(0.0F);
                points.add(adjX + nudge);
                points.add(0.0F);
                pointsVar.setAsSequence((Sequence) points);
            } else {
                backClip.applyDefaults$(i);
            }
        }
        backClip.complete$();
        Node backClipNode = backClip;
        if (backHolder != null) {
            backHolder.set$clip(backClipNode);
        }

        // Place the shading gradient of the back page.
        double y1 = (pageH - pageBLCornerY) / 2.0;
        if (y1 >= 0.0) {
            // When y1 is exactly zero, -x0 is used in place of the tangent formula.
            double x1 = y1 == 0.0 ? -x0 : y1 * Math.tan(theta2);
            double intPointX = adjX + x1;
            double intPointY = pageH - y1;
            if (backHolder != null) {
                backHolder.set$gx1((float) intPointX);
            }
            if (backHolder != null) {
                backHolder.set$gy1((float) intPointY);
            }
            if (backHolder != null) {
                backHolder.set$gx2(adjX);
            }
            if (backHolder != null) {
                backHolder.set$gy2(pageH);
            }
            // Keeps gx1 at least 0.1 and gy1 at most pageH - 0.1. The bound on gx1 is absolute and
            // does not depend on adjX.
            if ((backHolder != null ? backHolder.get$gx1() : 0.0F) < 0.1F && backHolder != null) {
                backHolder.set$gx1(0.1F);
            }
            if ((backHolder != null ? backHolder.get$gy1() : 0.0F) > pageH - 0.1F && backHolder != null) {
                backHolder.set$gy1(pageH - 0.1F);
            }
        } else {
            dx = (float) (pageTLCornerX - bookTopCornerX);
            dy = (float) (pageTLCornerY - bookTopCornerY);
            double y2 = pageTLCornerY / 2.0;
            double theta5 = Math.atan(-dy / dx);
            double theta6 = 1.5707963267948966 - theta5;
            double mx1 = y2 / Math.tan(theta6);
            if (backHolder != null) {
                backHolder.set$gx1((float) (adjX - mx0 - mx1));
            }
            float gradientY = (float) (y2 / Math.sin(theta6));
            if (backHolder != null) {
                backHolder.set$gy1(gradientY);
            }
            if (backHolder != null) {
                backHolder.set$gx2(adjX);
            }
            if (backHolder != null) {
                backHolder.set$gy2(0.0F);
            }
        }
        // updateGradient runs only after all four gradient endpoints are set for this frame.
        if (backHolder != null) {
            backHolder.updateGradient();
        }

        // Clip the front page to the part that is not folded over.
        if (get$quavitec$bookflip$BookFlip$inFlipLeft()) {
            Polygon frontClip = new Polygon(true);
            frontClip.addTriggers$();
            int frontClipCount = frontClip.count$();
            int frontClipPointsOffset = Polygon.VOFF$points;
            for (int i = 0; i < frontClipCount; i++) {
                if (i == frontClipPointsOffset) {
                    SequenceVariable pointsVar = frontClip.loc$points();
                    FloatArraySequence points = new FloatArraySequence(8);
                    points.add(pageW);
                    points.add(0.0F);
                    points.add(pageW);
                    points.add(pageH);
                    points.add(x0);
                    points.add(pageH);
                    points.add((float) mx0);
                    points.add(0.0F);
                    pointsVar.setAsSequence((Sequence) points);
                } else {
                    frontClip.applyDefaults$(i);
                }
            }
            frontClip.complete$();
            Node frontClipNode = frontClip;
            // Returns whatever set$clip returns, or null when there is no front holder.
            return frontHolder != null ? frontHolder.set$clip(frontClipNode) : null;
        }
        Polygon frontClip = new Polygon(true);
        frontClip.addTriggers$();
        int frontClipCount = frontClip.count$();
        int frontClipPointsOffset = Polygon.VOFF$points;
        for (int i = 0; i < frontClipCount; i++) {
            if (i == frontClipPointsOffset) {
                SequenceVariable pointsVar = frontClip.loc$points();
                FloatArraySequence points = new FloatArraySequence(8);
                points.add(0.0F);
                points.add(0.0F);
                points.add((float) (pageW + mx0));
                points.add(0.0F);
                points.add(pageW + x0);
                points.add(pageH);
                points.add(0.0F);
                points.add(pageH);
                pointsVar.setAsSequence((Sequence) points);
            } else {
                frontClip.applyDefaults$(i);
            }
        }
        frontClip.complete$();
        Node frontClipNode = frontClip;
        return frontHolder != null ? frontHolder.set$clip(frontClipNode) : null;
    }

    // Turns the bottom-left corner towards (x, y).
    @ScriptPrivate
    public void updateBL(float x, float y) {
        int bookBotCornerX = 0;
        int bookBotCornerY = get$bookMaxH();
        int bookTopCornerX = 0;
        int bookTopCornerY = 0;
        float curX = x;
        float curY = y;
        // Keeps the mouse strictly right of the corner so dx in updateCorner stays positive.
        // Values between 0 and 1 pass unchanged.
        if (curX <= bookBotCornerX) {
            curX = bookBotCornerX + 1;
        }
        // Holder 1 is the page that folds over and holder 2 the page beneath it.
        updateCorner(bookBotCornerX, bookBotCornerY, bookTopCornerX, bookTopCornerY, curX, curY,
                loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(1),
                loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(2));
        // The shadow fades only when startIndex is 2. Any other startIndex leaves its opacity
        // untouched.
        if (get$showShadows() && get$quavitec$bookflip$BookFlip$startIndex() == 2) {
            float opac = 0.0F;
            // Opacity is intersection y over pageMaxH, taken only for y in [0, pageMaxH + 1],
            // otherwise 0. Example: y = 150, pageMaxH = 300 gives 0.5, and the top of the range
            // gives slightly above 1.
            if (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                    && (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                    ? get$quavitec$bookflip$BookFlip$intersectionThowSidePage().get$y() : 0.0F) >= 0.0F
                    && (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                    ? get$quavitec$bookflip$BookFlip$intersectionThowSidePage().get$y() : 0.0F) <= get$pageMaxH() + 1) {
                opac = (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                        ? get$quavitec$bookflip$BookFlip$intersectionThowSidePage().get$y() : 0.0F) / get$pageMaxH();
            }
            ImageView shadow = get$quavitec$bookflip$BookFlip$shadowLeft();
            if (shadow != null) {
                shadow.set$opacity(opac);
            }
        }
    }

    // Turns the bottom-right corner towards (x, y).
    @ScriptPrivate
    public void updateBR(float x, float y) {
        int bookBotCornerX = get$bookMaxW();
        int bookBotCornerY = get$bookMaxH();
        int bookTopCornerX = get$bookMaxW();
        int bookTopCornerY = 0;
        float curX = x;
        float curY = y;
        // Keeps the mouse strictly left of the corner so dx stays negative and never zero.
        if (curX >= bookBotCornerX) {
            curX = bookBotCornerX - 1;
        }
        // Holder 4 folds over and holder 3 lies beneath, the reverse of updateBL.
        updateCorner(bookBotCornerX, bookBotCornerY, bookTopCornerX, bookTopCornerY, curX, curY,
                loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(4),
                loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(3));
        // The right shadow applies only when startIndex is four less than the page count.
        if (get$showShadows() && get$quavitec$bookflip$BookFlip$startIndex()
                == Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 4) {
            float opac = 0.0F;
            if (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                    && (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                    ? get$quavitec$bookflip$BookFlip$intersectionThowSidePage().get$y() : 0.0F) >= 0.0F
                    && (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                    ? get$quavitec$bookflip$BookFlip$intersectionThowSidePage().get$y() : 0.0F) <= get$pageMaxH() + 1) {
                opac = (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                        ? get$quavitec$bookflip$BookFlip$intersectionThowSidePage().get$y() : 0.0F) / get$pageMaxH();
            }
            ImageView shadow = get$quavitec$bookflip$BookFlip$shadowRight();
            if (shadow != null) {
                shadow.set$opacity(opac);
            }
        }
    }

    @ScriptPrivate
    public void animateFlip(float curX, float curY) {
        animateFlip(curX, curY, true);
    }
}
