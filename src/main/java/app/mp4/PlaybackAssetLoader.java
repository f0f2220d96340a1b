/*
 * Resolves a media request to DownloadMetadata by trying sources in turn: a type 7 request with a
 * file path is returned directly, then a readable local file whose MP4 metadata can be read, then
 * the cache entry for one chosen flavor, and last a lease request after reachability checks. Each
 * stage that fails falls through to the next, and a result without a file path ends in
 * NoAssetException. Local file and cache hits also start a background lease through
 * requestLeaseIfRequired().
 */
package app.mp4;

import android.net.Uri;
import android.os.Looper;
import android.os.OperationCanceledException;

import app.playback.FileStorageProvider;
import app.playback.PlayerHost;
import lease.AllocatorFactory;
import loader.AssetLoader;
import media.playback.DownloadMetadata;
import media.playback.MediaItem;
import media.playback.MissingAssetException;
import media.playback.NoAssetException;
import media.playback.PlaybackException;
import media.playback.SinfExtractionException;
import storage.UnreadableFileException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public final class PlaybackAssetLoader
extends AssetRequestHandler
{
    public PlaybackAssetLoader(Looper looper, AssetLoader cache, FlavorFilter flavorFilter, AssetRequestManager listener, AssetRequestManager manager, LeaseRequester.StatusListener statusCallback, LeaseRequester leaseRequester, PlayerHost config, MediaItem request, boolean leaseRequired)
    {
        super(looper, cache, flavorFilter, listener, manager, statusCallback, leaseRequester, config, request, leaseRequired);
    }

    @Override
    public final DownloadMetadata loadAsset() throws IOException
    {
        MediaItem playbackRequest = request;
        int type = playbackRequest.getType();
        DownloadMetadata asset = null;
        boolean shouldWaitForLease = true;
        String filePath;
        DownloadMetadata localAsset;
        // A type 7 request with a non-empty path skips every other stage; an unparsable id leaves
        // downloadId at 0 rather than failing.
        if (type == 7 && (filePath = playbackRequest.getFilePath()) != null && !filePath.isEmpty())
        {
            long downloadId = 0L;
            try
            {
                downloadId = Long.parseLong(playbackRequest.getId());
            }
            catch (Exception exception)
            {
            }
            String flavor = playbackRequest.getType() == 1 || playbackRequest.getType() == 5?"HQ":"480p";
            localAsset = new DownloadMetadata(1, downloadId, flavor);
            localAsset.file = filePath;
        }
        else
        {
            localAsset = null;
        }
        if (localAsset != null)
        {
            return localAsset;
        }
        long assetOid;
        try
        {
            // From here on the id must be numeric; a non-numeric id fails the whole load with
            // IOException.
            assetOid = Long.parseLong(playbackRequest.getId());
        }
        catch (NumberFormatException exception)
        {
            throw new IOException(exception);
        }
        filePath = playbackRequest.getFilePath();
        if (filePath != null && !filePath.isEmpty())
        {
            Uri uri = Uri.parse(filePath);
            if (androidx.appcompat.widget.m_2.c(uri))
            {
                // A missing or unreadable file leaves asset null, so loading goes on to the cache
                // and network stages.
                File file = new File(uri.getPath());
                if (!file.exists())
                {
                    new MissingAssetException(playbackRequest, 3);
                }
                else if (!file.canRead())
                {
                    new UnreadableFileException(playbackRequest, 3);
                }
                else
                {
                    long fileAssetOid = Long.parseLong(playbackRequest.getId());
                    String flavor = playbackRequest.getType() == 1?"HQ":"720p";
                    DownloadMetadata fileAsset = new DownloadMetadata(3, fileAssetOid, flavor);
                    fileAsset.file = Uri.fromFile(file).toString();
                    long fileSize = file.length();
                    // Only a positive length is recorded.
                    if (fileSize > 0L)
                    {
                        fileAsset.fileSize = fileSize;
                    }
                    Mp4MetadataReader reader = new Mp4MetadataReader(file);
                    try
                    {
                        // Any failure while reading the MP4 metadata also leaves asset null and
                        // falls through to the cache and network.
                        reader.readMetadata(fileAsset);
                        asset = fileAsset;
                    }
                    catch (IOException e)
                    {
                        new SinfExtractionException(playbackRequest, e.getMessage());
                    }
                    catch (InterruptedException e)
                    {
                        new SinfExtractionException(playbackRequest, e.getMessage());
                    }
                    catch (Exception e)
                    {
                        new SinfExtractionException(playbackRequest, e.getMessage());
                    }
                }
            }
        }
        if (asset != null)
        {
            String.format("Using asset info from download: id = %d, title = %s, shouldWaitForLease = %s", assetOid, playbackRequest.getTitle(), Boolean.toString(false));
            // A local file hit still asks for a lease in the background when one is required,
            // without waiting for it.
            this.finishRequest();
            this.requestLeaseIfRequired();
            return asset;
        }
        String[] flavors = this.selectFlavors();
        // selectFlavors() returns null for unsupported types, which ends the load here.
        if (flavors == null || flavors.length == 0)
        {
            throw new IOException(new IllegalStateException("No asset flavors specified"));
        }
        String.format("Requesting asset: id = %d, title = %s, flavors = %s", assetOid, playbackRequest.getTitle(), Arrays.toString(flavors));
        FileStorageProvider host = (FileStorageProvider)config;
        int i;
        // Quality mode 1 takes the first, highest-bitrate flavor; any other mode takes the last,
        // lowest. Example: filtered fullFlavors [LW, SLW] gives LW in mode 1 and SLW otherwise.
        if (host.getQualityMode() == 1)
        {
            i = 0;
        }
        else
        {
            i = flavors.length - 1;
        }
        String flavor = flavors[i];
        // Only this one flavor is looked up in the cache; the other candidates are not tried.
        asset = cache.load(3, assetOid, flavor);
        if (asset != null)
        {
            shouldWaitForLease = false;
            Boolean.toString(false);
            this.finishRequest();
            this.requestLeaseIfRequired();
        }
        else
        {
            // Before a network fetch both the host's network flag and checkCaptivePortal() must
            // pass; either failure throws PlaybackException out of loadAsset.
            if (!host.isNetworkAvailable())
            {
                throw new PlaybackException("Network is unreachable with current settings");
            }
            this.checkCaptivePortal();
            try
            {
                LeaseRequester leaseRequester = this.leaseRequester;
                boolean isRequired = this.leaseRequired;
                // The leaseRequester must be an AllocatorFactory; its return value becomes the
                // asset.
                asset = ((AllocatorFactory)leaseRequester).requestLease(assetOid, isRequired);
                shouldWaitForLease = false;
            }
            catch (OperationCanceledException operationCanceledException)
            {
                operationCanceledException.toString();
            }
            catch (Exception exception)
            {
                exception.toString();
                shouldWaitForLease = false;
            }
        }
        // The result is returned only with a non-empty file path; a cache or lease hit without one
        // also throws NoAssetException.
        if (shouldWaitForLease || asset != null)
        {
            String file = asset != null ? asset.file : null;
            if (file != null && !file.isEmpty())
            {
                return asset;
            }
        }
        throw new NoAssetException(playbackRequest);
    }
}
