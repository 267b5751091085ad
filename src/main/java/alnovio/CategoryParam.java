/*
 * Attribute named "Category" carrying an int; find-seat and join-rush requests use it for the
 * level.
 */
package alnovio;

public class CategoryParam extends Attribute {

    public CategoryParam(int category) {
        this.value = category;
    }

    // **************************************************************************

    @Override
    public String getName() {
        return "Category";
    }

}
