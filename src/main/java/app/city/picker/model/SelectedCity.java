/*
 * Event posted on EventBus carrying the city name chosen in the bottom picker.
 */
package app.city.picker.model;

public class SelectedCity {

    public String city;

    public SelectedCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
