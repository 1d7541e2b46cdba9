function dark = hjy_darkcom(img, winSize)
% HJY_DARKCOM dark channel: at each pixel, the minimum over the colour channels
% and over the (2*winSize+1)^2 window centred there, clipped at the borders.
dark = min(img, [], 3);
[h, w] = size(dark);
rows = inf(h + 2 * winSize, w);
rows(winSize + 1:winSize + h, :) = dark;
dark = inf(h, w);
for k = 0:2 * winSize
  dark = min(dark, rows(k + 1:k + h, :));
end
cols = inf(h, w + 2 * winSize);
cols(:, winSize + 1:winSize + w) = dark;
for k = 0:2 * winSize
  dark = min(dark, cols(:, k + 1:k + w));
end
end
