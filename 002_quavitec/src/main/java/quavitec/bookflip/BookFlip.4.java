package quavitec.bookflip;
import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.ScriptPrivate;
import com.sun.javafx.runtime.annotation.SourceName;
import com.sun.javafx.runtime.annotation.Static;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.ObjectArraySequence;
import com.sun.javafx.runtime.sequence.Sequence;
import com.sun.javafx.runtime.sequence.Sequences;
import javafx.scene.CustomNode;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Rectangle;
import quavitec.JFXScene$Mixin;

@Public
public class BookFlip extends CustomNode implements
		FXObject, JFXScene$Mixin {

    @ScriptPrivate
    @SourceName("pages")
    public SequenceVariable<Node> loc$quavitec$bookflip$BookFlip$pages = SequenceVariable.make(TypeInfo.getTypeInfo());

    @Public
    @SourceName("images")
    public SequenceVariable<Image> loc$images = SequenceVariable.make(TypeInfo.getTypeInfo());

    @ScriptPrivate
    @SourceName("pageHolders")
    public SequenceVariable<PageHolder> loc$quavitec$bookflip$BookFlip$pageHolders = SequenceVariable.make(TypeInfo.getTypeInfo());

    @Static
    @ScriptPrivate
    @SourceName("globalImages")
    public static SequenceVariable<Image> loc$globalImages = SequenceVariable.make(TypeInfo.getTypeInfo());

    // assigns the pages around startIndex to the six page holders
    @ScriptPrivate
    public  boolean updatePageHolders() {
       BookFlip self = this; 
       // Every holder is emptied before any is refilled, so a page moving from one holder to
       // another is never assigned to two holders at once.
       for( int i$ = 0; i$ < 2*3; i$++) {
           int i = i$;
           if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null)  {
               ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)).set$content(null);//pageHolders[i].set$content(null)
           }
           if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null)  {
               ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)).set$clip(null);//pageHolders[i].set$clip(null)
           }
       }
       for( int i$ = 0; i$ < 2*3; i$++)
       {  
          int i = i$;
          // target pages[startIndex + i - 2]
          Node content = null;
          // Holder i shows pages[startIndex + i - 2], so holders 0 and 1 sit before startIndex.
          // For example, with startIndex 0, holders 0 and 1 get null and holder 2 gets page 0.
          content = get$quavitec$bookflip$BookFlip$startIndex()+i<2 ? null
                  : (Node)loc$quavitec$bookflip$BookFlip$pages().getAsSequence().get(get$quavitec$bookflip$BookFlip$startIndex()+i-2);
          if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null)  {
              ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)).set$content(content);//pageHolders[i].set$content(content)
          }
          // set clip to null
          if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null)  {
              ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)).set$clip(null);//pageHolders[i].set$clip(null)
          }
          Rectangle gradient = loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null
                  ? ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)).get$rectGradient() : null;//pageHolders[i].get$rectGradient()
          if(gradient!=null)  {
              gradient.set$visible(true);
          }
          // Only page indices strictly between 0 and size-1 are shown. With 10 pages, indices 1 to
          // 8 are visible, and the first and last pages, like any index outside the sequence, stay
          // hidden.
          if((get$quavitec$bookflip$BookFlip$startIndex()+i-2>0)&&(get$quavitec$bookflip$BookFlip$startIndex()+i-2<Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence())-1))  {
              if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null)  {
                  ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)).set$visible(true);//pageHolders[i].set$visible(true)
              }
          } else   {
              if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null)  {
                  ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)).set$visible(false);//pageHolders[i].set$visible(false)
              }
          }
          // Indices 1 and size-2 are the outermost visible pages (1 and 8 for 10 pages). Their
          // gradient is hidden again after line 72 turned it on.
          if((get$quavitec$bookflip$BookFlip$startIndex()+i-2==1)||(get$quavitec$bookflip$BookFlip$startIndex()+i-2==Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence())-2))  {
              Rectangle edgeGradient = loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null
                      ? ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)).get$rectGradient() : null;//pageHolders[i].get$rectGradient()
              if(edgeGradient!=null)  {
                  edgeGradient.set$visible(false);
              }
          }
       }
       // These assignments run after the loop, so they override what the loop set for holders 5,
       // 3, 1 and 4.
       if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(5)!=null)  {
           ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(5)).set$translateX(get$pageMaxW());//pageHolders[5].set$translateX(pageMaxW)
       }
       if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(3)!=null)  {
           ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(3)).set$translateX(get$pageMaxW());//pageHolders[3].set$translateX(pageMaxW)
       }
       // Holders 1 and 4 are hidden whatever their page index, even if the loop made them visible.
       if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(1)!=null)  {
           ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(1)).set$visible(false);//pageHolders[1].set$visible(false)
       }
       // The result is whatever set$visible returns for holder 4, or false when holder 4 is null.
       return loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(4)!=null ? ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(4)).set$visible(false) : false;//pageHolders[4].set$visible(false)
    }

    // builds one gradient per page holder
    @ScriptPrivate
    public  Sequence<? extends Paint> initGradients() {
       BookFlip self = this; 
       ObjectArraySequence<Paint> gradients = new ObjectArraySequence(TypeInfo.getTypeInfo());
       for( int i$ = 0; i$ < 2*3; i$++) {
           int i = i$;
           // A null is added for a missing holder, so gradient i always belongs to holder i and
           // six entries are always returned.
           gradients.add((loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null) ? ((PageHolder)loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)).initGradient() : null);//gradients.add(pageHolders[i].initGradient())
       }
       return gradients;
    }

    // releases images and pages, clears the scene content and calls the gc
    @Public
    public void destroy() {
        BookFlip self = null;
        SequenceVariable<Node> sceneContent;
        try {
            self = this;
            while((Sequences.size(loc$images().getAsSequence())>0))  {
                loc$images().delete(0);
            }
            loc$images().deleteAll();
            while((Sequences.size(loc$globalImages().getAsSequence())>0))  {
                loc$globalImages().delete(0);
            }
            //remove the pages from the scene
            while((Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence())>0))  {
                // The scene is read on every pass. Without a scene, deleteValue runs on a fresh
                // empty variable and has no effect.
                Scene scene1 = get$scene();
                (scene1!=null ? scene1.loc$content() : SequenceVariable.make(TypeInfo.getTypeInfo(), (Sequence)TypeInfo.getTypeInfo().emptySequence)).deleteValue(loc$quavitec$bookflip$BookFlip$pages().getAsSequence().get(0));//scene.content.delete(pages.get(0))
                // Page 0 is removed from the scene content before it is deleted here, because the
                // lookup above reads index 0 from the pages sequence.
                loc$quavitec$bookflip$BookFlip$pages().delete(0);
            }
            //make values null
            {
                int upper = Sequences.size(loc$images().getAsSequence());
                int i = 0;
                while(i<upper) {
                    loc$images().set(i,null);
                    loc$globalImages().set(i,null);
                    loc$quavitec$bookflip$BookFlip$pages().set(i,null);
                    i++;
                }
            }
            Scene scene2 = get$scene();
            // Without a scene, this is a new empty variable, so the deleteAll below changes
            // nothing.
            sceneContent = (scene2!=null ? scene2.loc$content() : SequenceVariable.make(TypeInfo.getTypeInfo(), (Sequence)TypeInfo.getTypeInfo().emptySequence));//scene.content
            sceneContent.deleteAll();
            finalize();
            //repeated calls to the gc
            System.gc();
            System.runFinalization();
            System.gc();
            System.runFinalization();
            System.gc();
            System.runFinalization();
            System.gc();
            System.runFinalization();
            System.gc();
            System.runFinalization();
       } catch (java.lang.Throwable ex___$) {
          throw rethrow$(ex___$);
       }
    }
}
