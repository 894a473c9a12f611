/*
 * Loads a house record for a stored code and keeps the parts that later taps need: the slide image
 * list and a coordinate pair taken from the estate location. loadRecord only stores the code, so
 * it must run before start, which fetches the record and reads that code. On success, start fills
 * the image list and coordinates and then binds the record to the view. onCoverTapped opens a
 * photo preview from the stored list, and onShareTapped reports the stored coordinates.
 */
package app.clockin.detail;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.HouseDetail;
import app.map.location.repo.LocationRepository;

import java.util.ArrayList;

public class LocationPresenter extends BasePresenter2 implements ClockInDetailPresenter{

    public final ClockInDetailView view;

    public final LocationRepository repository;

    /**
     * Set by loadRecord and read by start, so a start without an earlier loadRecord fetches with
     * null.
     */
    public String cityCode;

    public ArrayList<String> items;

    /**
     * Both coordinates stay 0.0 until a location string parses, and they keep older values if a
     * later parse fails.
     */
    public double longitude;

    public double latitude;

    public LocationPresenter(ClockInDetailView view, LocationRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadRecord(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public void start() {
        super.start();
        // The loading transformer wraps the request with the view; errors go to ErrorConsumer and
        // successes to the anonymous ResponseConsumer.
        repository.fetchLocation(cityCode)
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<HouseDetail>(view) {
                    @Override
                    public void accept(HouseDetail houseDetail) throws Exception {
                        super.accept(houseDetail);
                        items = houseDetail.getFamilySlideImgList();
                        // The location is read as "latitude,longitude", for example "31.2,121.5"
                        // gives latitude 31.2 and longitude 121.5. A missing estate, a missing
                        // comma or a bad number is only printed, and binding still runs.
                        try {
                            String location = houseDetail.getEstate().getLocation();
                            String[] split = location.split(",");
                            longitude = Double.parseDouble(split[1]);
                            latitude = Double.parseDouble(split[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        view.bindProject(houseDetail);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void onCoverTapped() {
        // Preview opens only when at least one image is stored; a null or empty list ignores the
        // tap.
        if (items != null && items.size() > 0)
            view.previewPhotos(items);
    }

    @Override
    public void onShareTapped() {
        // Before a successful parse this reports 0.0, 0.0.
        view.reportLocation(latitude, longitude);
    }
}
