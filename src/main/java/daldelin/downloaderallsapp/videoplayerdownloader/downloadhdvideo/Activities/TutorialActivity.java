/*
 * Shows a four-page tutorial in a ViewPager fed by MyPagerAdapter, with a dot indicator and back
 * and next buttons bound through Butter Knife. onPageSelected keeps currentPage up to date and
 * adjusts the buttons: back is hidden on the first page, and the next label changes on the last
 * page. onNextClicked and onBackClicked move the pager one page from currentPage, and next on the
 * last page closes the activity. onCreate also builds sliding-tutorial page options for the same
 * four layouts.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.TutorialFirstFragment;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.TutorialForthFragment;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.TutorialSecondFragment;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.TutorialThirdFragment;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cleveroad.slidingtutorial.Direction;
import com.cleveroad.slidingtutorial.PageOptions;
import com.cleveroad.slidingtutorial.TransformItem;
import com.cleveroad.slidingtutorial.TutorialFragment;
import com.cleveroad.slidingtutorial.TutorialPageOptionsProvider;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPagerTutorial)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;

    @BindView(R.id.textViewTutorialNext)
    TextView textView;

    @BindView(R.id.linearLayoutBottom)
    LinearLayout linearLayoutBottom;

    @BindView(R.id.relativeLayoutBackButton)
    RelativeLayout relativeLayoutBackButton;

    @BindView(R.id.relativeLayoutNextButton)
    RelativeLayout relativeLayoutNextButton;

    /**
     * Index of the page on screen, from 0 to 3. onPageSelected updates it.
     */
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // Binding must follow setContentView so the annotated views exist to be found.
        ButterKnife.bind(this);

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With this listener, both swipes and button presses update currentPage and the buttons.
        viewPager.addOnPageChangeListener(this);

        // The indicator is attached after the adapter is set so it can read the page count of
        // four.
        circleIndicator.setViewPager(viewPager);
        // This enables slide tutorial.
        TutorialFragment.newTutorialOptionsBuilder(this)
                .setTutorialPageProvider(new TutorialPageOptionsProvider() {
                    @NonNull
                    @Override
                    public PageOptions provide (int position) {
                        int layoutId=0;
                        TransformItem[] items=null;

                        // Maps each position to its layout and one image that moves at a factor of
                        // 0.2f. The first image moves left to right and the other three move right
                        // to left. Any position outside 0 to 3 throws.
                        switch (position) {
                            case 0:
                                layoutId = R.layout.fragment_tutorial_first;
                                items = new TransformItem[]{
                                        TransformItem.create(R.id.imageViewTutorialFirst, Direction.LEFT_TO_RIGHT, 0.2f),
                                };
                                break;
                            case 1:
                                layoutId = R.layout.fragment_tutorial_second;
                                items = new TransformItem[]{
                                        TransformItem.create(R.id.imageViewTutorialSecond, Direction.RIGHT_TO_LEFT, 0.2f),
                                };
                                break;
                            case 2:
                                layoutId = R.layout.fragment_tutorial_third;
                                items = new TransformItem[]{
                                        TransformItem.create(R.id.imageViewTutorialThird, Direction.RIGHT_TO_LEFT, 0.2f),
                                };
                                break;
                            case 3:
                                layoutId = R.layout.fragment_tutorial_forth;
                                items = new TransformItem[]{
                                        TransformItem.create(R.id.imageViewTutorialForth, Direction.RIGHT_TO_LEFT, 0.2f),
                                };
                                break;
                            default:
                                throw new IllegalArgumentException("Unknown position: " + position);
                        }
                        return PageOptions.create(layoutId, position,  items);
                    }

                })
                .build();


    }

    @OnClick(R.id.relativeLayoutNextButton)
    public void onNextClicked() {
        // Example: on page 2, next selects page 3; on page 3, the last, it finishes the activity
        // instead.
        if (currentPage < 3) {
            viewPager.setCurrentItem(currentPage + 1);
        } else {
            finish();
        }
    }

    @OnClick(R.id.relativeLayoutBackButton)
    public void onBackClicked() {
        // On page 0 nothing happens, and onPageSelected also hides the button there.
        if (currentPage > 0) {
            viewPager.setCurrentItem(currentPage - 1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // The back button shows on every page except the first.
        if (position != 0) {
            relativeLayoutBackButton.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutBackButton.setVisibility(View.GONE);
        }

        // The last page shows GO_IT because the next press there closes the tutorial.
        if (position == 3) {
            textView.setText(getString(R.string.GO_IT));
        } else {
            textView.setText(getString(R.string.NEXT));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Declared static so the adapter holds no reference to the enclosing activity.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Four pages, matching the last index 3 that the activity's buttons check.
         */
        private static int NUM_ITEMS = 4;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment stored for the
            // position.
            switch (position) {
                case 0: // Fragment # 0 - This will show TutorialFirstFragment
                    return TutorialFirstFragment.newInstance();
                case 1: // Fragment # 1 - This will show TutorialSecondFragment
                    return TutorialSecondFragment.newInstance();
                case 2: // Fragment # 2 - This will show TutorialThirdFragment
                    return TutorialThirdFragment.newInstance();
                case 3:
                    return TutorialForthFragment.newInstance();
                default:
                    return null;
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Every title is empty, so the indicator shows dots only.
            return "";
        }

    }
}
