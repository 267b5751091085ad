/*
 * A contact's first and last name; the constructor logs each new contact.
 */
package alnovio;

public class ContactData {

    public String lastName;
    public String firstName;

    public ContactData(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
        // Fields are set before logging, so toString shows the names, with "null" for a missing
        // one.
        Logger.logValues(this, new Object[]{"** ContactData created: " + this});
    }

    @Override
    public String toString() {
        return firstName + " " + lastName;
    }
}
